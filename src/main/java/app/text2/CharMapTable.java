package app.text2;

import java.util.HashMap;

/**
 * Holds one phrase table in a public HashMap whose keys are Simplified Chinese strings and whose
 * values are their Traditional Chinese regional equivalents. The map is null until resetTable or
 * fillTable runs.
 */
public class CharMapTable {
		/**
		 * Public and reassigned by both methods, so any reference taken before a later reset or
		 * fill keeps pointing at the old map.
		 */
		public HashMap<String, String> regionMap;

		/* 重置映射表 */
		public void resetTable() {
			// Replaces the map rather than clearing it, so holders of the old map still see their
			// entries.
			this.regionMap = new HashMap<String, String>();
		}

		/**
		 * Builds a fresh map each time, discarding earlier entries, so repeated calls never
		 * accumulate and leave exactly the entries listed here.
		 */
		public void fillTable() {
			// A HashMap keeps no insertion order, so anything iterating the table must not depend
			// on the order of the put calls below.
			this.regionMap = new HashMap<String, String>();
			regionMap.put("意大利", "義大利");
			regionMap.put("柬埔寨", "高\uffff棉");
			regionMap.put("老挝", "寮國");
			regionMap.put("朝鲜", "北韓");
			regionMap.put("新西兰", "紐西蘭");
			regionMap.put("悉尼", "雪梨");
			regionMap.put("戛纳", "坎城");
			regionMap.put("橙子", "柳丁");
			regionMap.put("菠萝", "鳳梨");
			regionMap.put("猕猴桃", "奇異果");
			regionMap.put("番石榴", "芭樂\uffff");
			regionMap.put("章鱼", "花枝");
			regionMap.put("吞拿鱼", "鮪魚\uffff");
			regionMap.put("金枪鱼", "鮪魚\uffff");
			regionMap.put("三文鱼", "鮭魚\uffff");
			regionMap.put("御田", "黑輪");
			regionMap.put("酸奶", "優格");
			regionMap.put("凉粉", "仙草");
			regionMap.put("巨无霸", "大麥克");
			regionMap.put("赛百味", "潛艇堡");
			regionMap.put("方便面", "速食面");
			regionMap.put("蒸蒸糕", "狀元糕");
			regionMap.put("花生", "土豆");
			regionMap.put("河粉", "粿條");
			regionMap.put("粉丝", "冬粉");
			regionMap.put("西兰花", "花椰菜");
			regionMap.put("冰棒", "冰棍");
			regionMap.put("空心菜", "通菜\uffff");
			regionMap.put("巧克力", "朱古力");
			regionMap.put("圣代", "新地");
			regionMap.put("冰激淋", "叭噗\uffff");
			regionMap.put("地铁", "捷運");
			regionMap.put("公交车", "公車\uffff");
			regionMap.put("摩托车", "機車\uffff");
			regionMap.put("自行车", "腳踏車");
			regionMap.put("奔驰", "賓士");
			regionMap.put("幼儿园", "幼稚園");
			regionMap.put("小学", "國小");
			regionMap.put("初中", "國中");
			regionMap.put("本科生", "大學部");
			regionMap.put("研究生", "研究所");
			regionMap.put("高考", "聯考");
			regionMap.put("班主任", "班導\uffff");
			regionMap.put("班长", "班代");
			regionMap.put("多选题", "复選題");
			regionMap.put("向量图", "矢量圖");
			regionMap.put("递推", "遞回");
			regionMap.put("变量", "變數");
			regionMap.put("受众", "客群");
			regionMap.put("组织文化", "企業文化");
			regionMap.put("市场细分", "市場區隔");
			regionMap.put("渠道", "通路");
			regionMap.put("大爆炸", "大霹靂");
			regionMap.put("泥石流", "土石流");
			regionMap.put("合同", "契約");
			regionMap.put("司法部", "法務部");
			regionMap.put("上诉", "抗訴");
			regionMap.put("异议", "抗告");
			regionMap.put("再审", "三審");
			regionMap.put("专案组", "特偵組");
			regionMap.put("复印", "影印");
			regionMap.put("打印", "列印");
			regionMap.put("打印机", "印表機");
			regionMap.put("网络", "網路");
			regionMap.put("软件", "軟體");
			regionMap.put("程序", "程式");
			regionMap.put("属性", "內容");
			regionMap.put("视频", "視訊");
			regionMap.put("沙发", "頭香");
			regionMap.put("打游戏", "打電動");
			regionMap.put("数码", "數位");
			regionMap.put("单反", "單眼");
			regionMap.put("鼠标", "滑鼠");
			regionMap.put("邮箱", "信箱");
			regionMap.put("注销", "登出");
			regionMap.put("重装", "重灌");
			regionMap.put("死机", "当機");
			regionMap.put("宽带", "寬頻");
			regionMap.put("硬盘", "硬碟");
			regionMap.put("查看", "檢視");
			regionMap.put("上传", "上載");
			regionMap.put("C盘", "C糟");
			regionMap.put("发短信", "傳簡訊");
			regionMap.put("计算器", "小算盤");
			regionMap.put("纸牌", "接龍");
			regionMap.put("道地", "地道");
			regionMap.put("熊猫", "貓熊");
			regionMap.put("宵夜", "夜宵");
			// "冰棒" was already put above; HashMap.put replaces the earlier value, so only this
			// later value stays in the map. Reordering these two lines changes the result.
			regionMap.put("冰棒", "棒冰");
			regionMap.put("文艺", "藝文");
			regionMap.put("师兄", "學長");
			regionMap.put("师姐", "學姐");
			regionMap.put("师弟", "學弟");
			regionMap.put("师妹", "學妹");
			regionMap.put("麻吉", "好友");
			// Several keys may share one value, such as the two keys mapping to "阿公" here and the
			// two mapping to "阿么" below, so the table cannot be inverted into a value-to-key map
			// without losing entries.
			regionMap.put("爷爷", "阿公");
			regionMap.put("外公", "阿公");
			regionMap.put("外婆", "阿么");
			regionMap.put("奶奶", "阿么");
			regionMap.put("黑社会", "兄弟\uffff");
			regionMap.put("大陆妹", "生菜\uffff");
			regionMap.put("同志", "先生");
			regionMap.put("服务员", "小姐\uffff");
			regionMap.put("美女", "正妹");
			regionMap.put("早上好", "早安\uffff");
			regionMap.put("下午好", "午安\uffff");
			regionMap.put("晚上好", "晚安\uffff");
			regionMap.put("让一让", "借過\uffff");
			regionMap.put("没事儿", "沒關系");
			regionMap.put("帮你忙", "幫忙你");
			regionMap.put("咯", "啰");
			regionMap.put("普通话", "國語\uffff");
			regionMap.put("语境", "脈絡");
			regionMap.put("语意", "意涵");
			regionMap.put("语法", "文法");
			regionMap.put("网吧", "網咖");
			regionMap.put("解放军", "革命軍");
			regionMap.put("公安", "警察");
			regionMap.put("员警", "民警");
			regionMap.put("原子弹", "核子彈");
			regionMap.put("导弹", "飛彈");
			regionMap.put("年夜饭", "尾牙\uffff");
			regionMap.put("传统", "古早");
			regionMap.put("本地", "在地");
			regionMap.put("信息", "資訊");
			regionMap.put("卫生巾", "衛生棉");
			regionMap.put("创可贴", "OK綁");
			regionMap.put("考察", "考量");
			regionMap.put("薪水", "薪資");
			regionMap.put("地震", "地動");
			regionMap.put("风筝", "風吹");
			regionMap.put("原物料", "原材料");
			regionMap.put("保安", "保全");
			regionMap.put("圆珠笔", "原子筆");
			regionMap.put("营建", "建設");
			regionMap.put("评委", "評審");
			// Key and value are identical, so a lookup of this key returns the key unchanged.
			regionMap.put("包括", "包括");
			regionMap.put("外遇", "劈腿");
			regionMap.put("泡妞", "把妹");
			regionMap.put("上电视", "出通告");
			regionMap.put("自助餐", "吃到飽");
			regionMap.put("呛声", "抗議");
			regionMap.put("圣诞", "耶誕");
			regionMap.put("盒饭", "便当");
			regionMap.put("群众", "民众");
			regionMap.put("开眼角", "開眼頭");
			regionMap.put("纸盒装", "鋁箔包");
			regionMap.put("摆地摊", "\u6582攤\uffff");
			regionMap.put("塑料袋", "塑膠袋");
			regionMap.put("小卖部", "福利社");
			regionMap.put("阻止", "封鎖");
			regionMap.put("硅胶", "硅膠");
			regionMap.put("激光", "鐳射");
			regionMap.put("味精", "味素");
			regionMap.put("营业厅", "門市\uffff");
			regionMap.put("抓狂", "\u5006共");
			regionMap.put("素质", "\u8cad素");
			regionMap.put("推迟", "延後");
			regionMap.put("超声波", "超音波");
			regionMap.put("口才", "口條");
			regionMap.put("人字拖", "夾腳拖");
			regionMap.put("待业", "失業");
			regionMap.put("借鉴", "借鏡");
			regionMap.put("纠结", "煩亂");
			regionMap.put("水平", "水準");
			regionMap.put("白痴", "白目");
			regionMap.put("聊天", "哈拉");
			regionMap.put("冰箱", "冰櫃");
			regionMap.put("洗面乳", "洗面奶");
			regionMap.put("飙车", "尬車");
			regionMap.put("诈骗", "詐欺");
			regionMap.put("步行街", "徒步區");
			regionMap.put("凶巴巴", "恰北北");
			regionMap.put("瞎掰", "唬爛");
			regionMap.put("没种", "俗仔");
			regionMap.put("贪污", "A錢");
			// Single-character keys such as this one also match inside longer words if a caller
			// does substring replacement, so such a caller must try longer keys first.
			regionMap.put("土", "俗");
			regionMap.put("公元", "西元");
			regionMap.put("露馅", "破功");
			regionMap.put("空竹", "扯玲");
			regionMap.put("优厚", "優渥");
			regionMap.put("堂食", "內用");
			regionMap.put("恶俗", "低俗");
			regionMap.put("塑料", "塑膠");
			regionMap.put("片花", "片段");
			regionMap.put("屏幕", "熒幕");
			regionMap.put("貌似", "好像");
			regionMap.put("跑题", "離題");
			regionMap.put("关注", "關心");
			regionMap.put("理解", "了解");
			regionMap.put("估计", "猜想");
			regionMap.put("诉求", "需求");
			regionMap.put("迷思", "迷惑");
			regionMap.put("出包", "出糗");
			regionMap.put("好康", "實惠");
			regionMap.put("走路工", "勞酬\uffff");
			regionMap.put("靠谱", "可靠");
			regionMap.put("蜘蛛侠", "蜘蛛人");
			regionMap.put("飘柔", "飛柔");
			regionMap.put("强生", "嬌生");
			regionMap.put("索尼", "新力");
			regionMap.put("爱立信", "易立信");
			regionMap.put("格力高", "固力果");
			regionMap.put("梵高", "梵穀");
			regionMap.put("毕加索", "畢卡索");
			regionMap.put("雷诺阿", "雷諾瓦");
			regionMap.put("布什", "布希");
			regionMap.put("奥巴马", "歐巴馬");
			regionMap.put("希拉里", "希拉蕊");
		}
}
