/*
 * Plain data for one head-menu entry, read by HeadMenuAdapter when it binds a grid cell.
 */
package app.headmenu;

public class HeadMenuItem {
    public int style = 1;
    // 首页菜单项标题
    public String title = ""; 
    // 是否显示右上角数量角标
    public boolean showCount = false;
    // 是否可用
    public boolean enabled = true;
    // 背景图片
    public int backgroundResId = 0;
}
