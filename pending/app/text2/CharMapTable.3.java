package app.text2;

import java.util.HashMap;

public class CharMapTable {

    /**
     * This field stays null until reset or loadTerms runs, because the constructor never assigns
     * it. It is public, so other code can replace it or change its entries directly.
     */
    public HashMap<String, String> phraseMap;

    /*
     * 清空字形轉換表
     */
    public void reset() {
        // This line builds a new empty map instead of clearing the old one. Code that still holds
        // the previous map keeps seeing the old entries.
        phraseMap = new HashMap<>();
    }

    /*
     * 載入字形轉換表
     */
    public void loadTerms() {
        // This line also starts from a new map, so calling loadTerms again discards anything added
        // since the last load. It does not merge with the existing entries.
        phraseMap = new HashMap<>();

        phraseMap.put("義大利", "意大利");
        phraseMap.put("寮國", "老挝");
        phraseMap.put("北韓", "朝鲜");
        phraseMap.put("紐西蘭", "新西兰");
        phraseMap.put("雪梨", "悉尼");
        phraseMap.put("坎城", "戛纳");
        phraseMap.put("柳丁", "橙子");
        phraseMap.put("鳳梨", "菠萝");
        phraseMap.put("奇異果", "猕猴桃");
        phraseMap.put("花枝", "章鱼");
        phraseMap.put("黑輪", "御田");
        phraseMap.put("優格", "酸奶");
        phraseMap.put("仙草", "凉粉");
        phraseMap.put("大麥克", "巨无霸");
        phraseMap.put("潛艇堡", "赛百味");
        phraseMap.put("速食面", "方便面");
        phraseMap.put("狀元糕", "蒸蒸糕");
        phraseMap.put("土豆", "花生");
        phraseMap.put("粿條", "河粉");
        phraseMap.put("冬粉", "粉丝");
        phraseMap.put("花椰菜", "西兰花");
        phraseMap.put("冰棍", "冰棒");
        phraseMap.put("通菜", "空心菜");
        phraseMap.put("朱古力", "巧克力");
        phraseMap.put("新地", "圣代");
        phraseMap.put("捷運", "地铁");
        phraseMap.put("公車", "公交车");
        phraseMap.put("機車", "摩托车");
        phraseMap.put("腳踏車", "自行车");
        phraseMap.put("賓士", "奔驰");
        phraseMap.put("幼稚園", "幼儿园");
        phraseMap.put("國小", "小学");
        phraseMap.put("國中", "初中");
        phraseMap.put("大學部", "本科生");
        phraseMap.put("研究所", "研究生");
        phraseMap.put("聯考", "高考");
        phraseMap.put("班導", "班主任");
        phraseMap.put("班代", "班长");
        phraseMap.put("复選題", "多选题");
        phraseMap.put("矢量圖", "向量图");
        phraseMap.put("遞回", "递推");
        phraseMap.put("變數", "变量");
        phraseMap.put("客群", "受众");
        phraseMap.put("通路", "渠道");    
        phraseMap.put("大霹靂", "大爆炸");
        phraseMap.put("土石流", "泥石流");
        phraseMap.put("契約", "合同");
        phraseMap.put("法務部", "司法部");
        phraseMap.put("抗訴", "上诉");
        phraseMap.put("抗告", "异议");
        phraseMap.put("三審", "再审");
        phraseMap.put("特偵組", "专案组");    
        phraseMap.put("影印", "复印");        
        phraseMap.put("列印", "打印");        
        phraseMap.put("印表機", "打印机");
        phraseMap.put("網路", "网络");
        phraseMap.put("軟體", "软件");
        phraseMap.put("程式", "程序");
        phraseMap.put("內容", "属性");
        phraseMap.put("視訊", "视频");
        phraseMap.put("頭香", "沙发");
        phraseMap.put("打電動", "打游戏");
        phraseMap.put("數位", "数码");
        phraseMap.put("單眼", "单反");
        phraseMap.put("滑鼠", "鼠标");
        phraseMap.put("信箱", "邮箱");
        phraseMap.put("登出", "注销");
        phraseMap.put("重灌", "重装");
        phraseMap.put("当機", "死机");
        phraseMap.put("寬頻", "宽带");
        phraseMap.put("硬碟", "硬盘");
        phraseMap.put("檢視", "查看");
        phraseMap.put("上載", "上传");
        phraseMap.put("C糟", "C盘");
        phraseMap.put("傳簡訊", "发短信");
        phraseMap.put("小算盤", "计算器");
        phraseMap.put("接龍", "纸牌");
        // Some keys are contained in other keys, for example 接龍 in 新接龍, 塑膠 in 塑膠袋, and 俗 in 低俗.
        // HashMap gives no defined iteration order. Any matcher that must prefer the longer key
        // has to sort the keys itself rather than rely on how this map iterates.
        phraseMap.put("新接龍", "空当接龙");
        phraseMap.put("地道", "道地");
        phraseMap.put("貓熊", "熊猫");
        phraseMap.put("夜宵", "宵夜");
        phraseMap.put("棒冰", "冰棒");
        phraseMap.put("藝文", "文艺");
        phraseMap.put("學長", "师兄");
        phraseMap.put("學姐", "师姐");
        phraseMap.put("學弟", "师弟");
        phraseMap.put("學妹", "师妹");
        phraseMap.put("好友", "麻吉");
        // HashMap.put replaces the value for a key that is already present, so each repeated key
        // keeps only its last value. Here 阿公 ends up mapped to 外公, and 阿么 to 奶奶.
        phraseMap.put("阿公", "爷爷");
        phraseMap.put("阿公", "外公");
        phraseMap.put("阿么", "外婆");
        phraseMap.put("阿么", "奶奶");
        phraseMap.put("先生", "同志");
        phraseMap.put("正妹", "美女");
        phraseMap.put("沒關係", "没事儿");
        phraseMap.put("幫忙你", "帮你忙");
        phraseMap.put("啰", "咯");
        phraseMap.put("脈絡", "语境");
        phraseMap.put("意涵", "语意");
        phraseMap.put("文法", "语法");
        phraseMap.put("網咖", "网吧");
        phraseMap.put("革命軍", "解放军");
        phraseMap.put("警察", "公安");
        phraseMap.put("民警", "员警");
        phraseMap.put("核子彈", "原子弹");
        phraseMap.put("飛彈", "导弹");
        phraseMap.put("古早", "传统");
        phraseMap.put("在地", "本地");
        phraseMap.put("資訊", "信息");
        phraseMap.put("衛生棉", "卫生巾");
        phraseMap.put("OK綁", "创可贴");
        phraseMap.put("考量", "考察");
        phraseMap.put("薪資", "薪水");
        phraseMap.put("地動", "地震");
        phraseMap.put("風吹", "风筝");
        phraseMap.put("原材料", "原物料");
        phraseMap.put("保全", "保安");
        phraseMap.put("原子筆", "圆珠笔");
        phraseMap.put("建設", "营建");
        phraseMap.put("評審", "评委");
        // This key maps to itself, so a lookup finds an entry but the text stays the same.
        phraseMap.put("包括", "包括");
        phraseMap.put("劈腿", "外遇");
        phraseMap.put("把妹", "泡妞");
        phraseMap.put("出通告", "上电视");
        phraseMap.put("吃到飽", "自助餐");
        phraseMap.put("抗議", "呛声");
        phraseMap.put("耶誕", "圣诞");
        phraseMap.put("便当", "盒饭");
        phraseMap.put("民众", "群众");
        phraseMap.put("開眼頭", "开眼角");
        phraseMap.put("鋁箔包", "纸盒装");
        phraseMap.put("塑膠袋", "塑料袋");
        phraseMap.put("福利社", "小卖部");
        phraseMap.put("封鎖", "阻止");
        phraseMap.put("硅膠", "硅胶");
        phraseMap.put("鐳射", "激光");
        phraseMap.put("味素", "味精");
        phraseMap.put("倆共", "抓狂");
        phraseMap.put("貭素", "素质");
        phraseMap.put("延後", "推迟");
        phraseMap.put("超音波", "超声波");
        phraseMap.put("口條", "口才");
        phraseMap.put("夾腳拖", "人字拖");
        phraseMap.put("失業", "待业");
        phraseMap.put("借鏡", "借鉴");
        phraseMap.put("煩亂", "纠结");
        phraseMap.put("水準", "水平");
        phraseMap.put("白目", "白痴");
        phraseMap.put("哈拉", "聊天");
        phraseMap.put("冰櫃", "冰箱");
        phraseMap.put("洗面奶", "洗面乳");
        phraseMap.put("尬車", "飙车");
        phraseMap.put("詐欺", "诈骗");
        phraseMap.put("徒步區", "步行街");
        phraseMap.put("恰北北", "凶巴巴");
        phraseMap.put("唬爛", "瞎掰");        
        phraseMap.put("俗仔", "没种");
        phraseMap.put("A錢", "贪污");        
        phraseMap.put("俗", "土");
        phraseMap.put("西元", "公元");
        phraseMap.put("破功", "露馅");
        phraseMap.put("扯玲", "空竹");
        phraseMap.put("優渥", "优厚");
        phraseMap.put("內用", "堂食");
        phraseMap.put("低俗", "恶俗");
        phraseMap.put("塑膠", "塑料");
        phraseMap.put("片段", "片花");
        phraseMap.put("熒幕", "屏幕");
        phraseMap.put("好像", "貌似");
        phraseMap.put("離題", "跑题");
        phraseMap.put("關心", "关注");
        phraseMap.put("了解", "理解");
        phraseMap.put("猜想", "估计");
        phraseMap.put("需求", "诉求");        
        phraseMap.put("迷惑", "迷思");
        phraseMap.put("出糗", "出包");
        phraseMap.put("實惠", "好康");
        phraseMap.put("勞酬", "走路工");        
        phraseMap.put("見風使舵", "西瓜效应");
        phraseMap.put("可靠", "靠谱");
        phraseMap.put("蜘蛛人", "蜘蛛侠");
        phraseMap.put("飛柔", "飘柔");
        phraseMap.put("嬌生", "强生");
        phraseMap.put("新力", "索尼");
        phraseMap.put("易立信", "爱立信");
        phraseMap.put("固力果", "格力高");
        phraseMap.put("梵穀", "梵高");
        phraseMap.put("畢卡索", "毕加索");
        phraseMap.put("雷諾瓦", "雷诺阿");
        phraseMap.put("布希", "布什");
        phraseMap.put("歐巴馬", "奥巴马");
        phraseMap.put("希拉蕊", "希拉里");

        // These values end with the character U+FFFF, and it is stored as part of the value.
        // Anything that prints, measures or compares these values gets that extra character unless
        // it removes it.
        phraseMap.put("卡到陰", "中邪\uffff");
        phraseMap.put("不錯吃", "好吃\uffff");
        phraseMap.put("不錯看", "好看\uffff");
        phraseMap.put("笑點", "梗\uffff");

        phraseMap.put("搞砸了", "凸槌\uffff");
        phraseMap.put("衛生褲", "秋裤\uffff");
        phraseMap.put("放大片", "美瞳\uffff");
        phraseMap.put("脈冲光", "激光\uffff");
        phraseMap.put("吹風機", "风筒\uffff");
        phraseMap.put("阿兵哥", "士兵\uffff");
        phraseMap.put("跑地鸡", "土鸡\uffff");
        phraseMap.put("不哩水", "不错\uffff");
        phraseMap.put("洋芋片", "薯片\uffff");
        phraseMap.put("部落格", "博客\uffff");

        // This key also maps to itself. The entry is still counted in the map's size and still
        // found by containsKey.
        phraseMap.put("名著", "名著");
    }

    /**
     * The constructor leaves phraseMap null and does not use segType. Call loadTerms or reset
     * before reading the map.
     */
    public CharMapTable(int segType) {
	
    }
    
}
