/*
 * Reads a portal form from a NetReader stream in three parts: header fields, a style-specific list
 * of items, then a fixed block of trailing form fields. The style code is read first and chooses
 * how the items are decoded. Some styles are read field by field inline in parse. Every other
 * style goes to parsePortalItems, which picks a generic array parser by record class, or skips the
 * records when it knows no class for the style. The stream is positional, so every read must
 * happen in exactly this order, and most item records are bracketed by recordBegin and recordEnd
 * calls.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.*;
import com.tormelin.netprotocol.NetReaderListFactory;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolArrayParser;
import com.tormelin.netprotocol.parser.ProtocolArrayTurner;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;

import java.util.ArrayList;

/**
 * Implements ProtocolParser for PortalForm; it declares no fields, so instances carry no state
 * between calls.
 */
public class PortalForm_Parser implements ProtocolParser{
	/**
	 * Delegates to ProtocolParserFactory for an array parser of the given record class; both
	 * parsePortalItems and the dataItemList_Tmp read in parse use it.
	 */
	private <T> ProtocolArrayParser<T> getArrayParser(final Class<T> recordType) {
		return ProtocolParserFactory.createArrayParser(recordType);
	}

	/**
	 * 解析单项数据
	 * @param form 要填充dataitem的form
	 * @param reader
	 */
	public void parsePortalItems(PortalForm form, NetReader reader) {
		// Maps the style code to a record class. Each case parses an array of that class, and
		// ProtocolArrayTurner.turn converts the result to an ArrayList. list stays null for any
		// style without a case, which selects the skip path below.
		ArrayList<?> list = null;
		switch (form.style) {
		case 1:  
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style1.class).parse(reader));
			break;

		case 2:
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style2.class).parse(reader));
			break;
		
		case 4:
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style4.class).parse(reader));
			break;
			
		case 7:
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style7.class).parse(reader));
			break;
			
		case 8:
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style8.class).parse(reader));
			break;
			
		case 9:
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style9.class).parse(reader));
			break;

		case 60:
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style60.class).parse(reader));
			break;
			
		case 61:
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style61.class).parse(reader));
			break;
		case 67:
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style67.class).parse(reader));
			break ;
		case 80:
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style80.class).parse(reader));
			break ;
		case 82:
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style82.class).parse(reader));
			break ;
		case 100:
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style100.class).parse(reader));
			break ;
		case 101:
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style101.class).parse(reader));
			break ;
		case 102:
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style102.class).parse(reader));
			break ;
		case 103:
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style103.class).parse(reader));
			break ;
		// Styles 104 and 120 share the Style104 record layout.
		case 104:
		case 120: 
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style104.class).parse(reader));
			break ;
		case 105:
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style105.class).parse(reader));
			break ;
		case 106: 
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style106.class).parse(reader));
			break ;
		case 107:
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style107.class).parse(reader));
			break ;
		case 109:
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style109.class).parse(reader));
			break ;
		case 110:
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style110.class).parse(reader));
			break ;
		// Styles 108 and 111 both decode as Style108; for example, a form with style 111 gets a
		// list of PortalItem_Style108 items.
		case 108:
		case 111: 
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style108.class).parse(reader));
			break ;
		case 112: 
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style112.class).parse(reader));
			break ;
		case 113: 
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style113.class).parse(reader));
			break ;
		case 114: 
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style114.class).parse(reader));
			break ;
		case 115: 
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style115.class).parse(reader));
			break ;
		case 116: 
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style116.class).parse(reader));
			break ;
		case 117: 
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style117.class).parse(reader));
			break ;
		case 118: 
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style118.class).parse(reader));
			break ;
		case 119: 
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style119.class).parse(reader));
			break ;
		case 121: 
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style121.class).parse(reader));
			break ;
		// Style 122 reuses the Style2 record class, so its items are read with the same layout as
		// style 2.
		case 122:
			list = ProtocolArrayTurner.turn(getArrayParser(PortalItem_Style2.class).parse(reader));
			break ;
		// Any style not listed above leaves list null.
		default:
			break;
		}
		
		if (list != null) {
			// The turned list goes into dataItemList, the same field the inline branches of parse
			// fill.
			form.dataItemList = (ArrayList<PortalItem_BaseStyle>) list;
		}else{
			//对于无法解析的数据，跳过
			int count = reader.readInt();//下发过来的实体个数
			// Skip path: reads the record count, then opens and closes each record without reading
			// any field, so the reader moves past the items it cannot decode. For a count of 3,
			// three begin/end pairs run and dataItemList is not assigned.
			for(int i = 0;i < count;i ++){
				reader.recordBegin();
				reader.recordEnd();
			}
		}
	}
	
	/**
	 * Lets ProtocolObjectFactory create the target object, passing this parser.
	 */
	public Object generateObject() {
		return ProtocolObjectFactory.create(this);
	}

	public void parse(NetReader source, Object target) {
		// Generic entry point from the ProtocolParser interface; the cast throws
		// ClassCastException if target is not a PortalForm.
		parse(source, (PortalForm) target);
	}
	public PortalForm parse(NetReader reader) {
		// PortalForm is an inner class of ProtocolData, so the new form is created against the
		// ProtocolData singleton before it is filled.
		PortalForm form = ProtocolData.getInstance().new PortalForm();
		parse(reader, form);
		return form;
	}
	public void parse(NetReader reader,PortalForm form){
		// style must be read first because it decides the item branch below. The remaining header
		// fields follow in a fixed wire order, with recordCount read as a 64-bit value.
		form.style = reader.readInt();
		form.caption = reader.readString();
		form.subCaption = reader.readString();
		form.groupIndex = reader.readInt();
		form.tabButtonCaption = reader.readString();
		form.tabButtonAction = reader.readString();
		form.listButtonAction = reader.readString();
		form.recordCount = reader.readInt64();
		form.rowCol = reader.readInt();
		form.align = reader.readInt();
		// Style 3 items are read inline: a count, then for each item one record of 22 fields in
		// this exact order, with each item appended to a fresh dataItemList.
		if(form.style == 3){
			form.dataItemList = new ArrayList<>();
			int count = reader.readInt();//下发过来的实体个数
			for(int i = 0;i < count;i ++){
				PortalItem_Style3 item = ProtocolData.getInstance().new PortalItem_Style3();		
				reader.recordBegin();
				item.leftIcon =  reader.readString();
				item.left =  reader.readString();
				item.leftHref =  reader.readString();
				item.rightIcon =  reader.readString();
				item.right =  reader.readString();
				item.rightHref =  reader.readString();
				item.hasSort =  reader.readInt();
				item.iD =  reader.readString();
				item.align =  reader.readInt();
				item.img =  reader.readString();
				item.maskImg =  reader.readString();
				item.introduce =  reader.readString();
				item.author =  reader.readString();
				item.rightInfo =  reader.readString();
				item.rightAction =  reader.readString();
				item.headNull =  reader.readInt();
				item.styleType =  reader.readInt();
				item.star =  reader.readString();
				item.cName =  reader.readString();
				item.score =  reader.readInt();
				item.leftIconBlack =  reader.readString();
				item.newImageBlack =  reader.readString();
				reader.recordEnd();
				form.dataItemList.add(item);
			}
		}else if(form.style == 6){
			form.dataItemList = new ArrayList<>();
			int count = reader.readInt();//下发过来的实体个数
			for(int i = 0 ; i < count;i ++){
				PortalItem_Style6 item = ProtocolData.getInstance().new PortalItem_Style6();		
				reader.recordBegin();
				item.upButton = reader.readString();
				item.centerButton = reader.readString();
				item.centerButtonAction = reader.readString();
				item.downButton = reader.readString();
				item.iD = reader.readString();
				item.upHref = reader.readString();
				item.downHref = reader.readString();
				reader.recordEnd();
				form.dataItemList.add(item);
			}
		}else if(form.style == 11){
			form.dataItemList = new ArrayList<>();
			int count = reader.readInt();//下发过来的实体个数
			for(int i = 0 ; i < count;i ++){
				PortalItem_Style11 item = ProtocolData.getInstance().new PortalItem_Style11();
				// The child list comes from NetReaderListFactory.beginEmptyList, and no
				// recordBegin is called for the item here. The child count and child records
				// follow, and the item's iD is read only after all children, just before the
				// item's recordEnd.
				item.childList = NetReaderListFactory.beginEmptyList(reader);
				int count2 = reader.readInt();//下发过来的实体个数
				for(int j = 0;j < count2;j ++){
					PortalItem_Style11_Child child = ProtocolData.getInstance().new PortalItem_Style11_Child();		
					reader.recordBegin();
					child.lengthInfo= reader.readString();
					child.messageInfo = reader.readString();
					child.ticketInfo = reader.readString();
					reader.recordEnd();
					// add(j, child) appends, because j equals the list size on each pass as long
					// as the list starts empty.
					item.childList.add(j,child);
				}
				item.iD = reader.readString();
				reader.recordEnd();
				// The form list starts empty, so add(i, item) appends in stream order.
				form.dataItemList.add(i,item);
			}
		}else if(form.style == 12){
			form.dataItemList = new ArrayList<>();
			int count = reader.readInt();//下发过来的实体个数
			for(int i = 0 ; i < count;i ++){
				PortalItem_Style12 item = ProtocolData.getInstance().new PortalItem_Style12();
				reader.recordBegin();
				item.iD = reader.readString();
				item.userRewardMessageInfo = reader.readString();
				item.userRewardButtonCaption = reader.readString();
				item.userRewardActionUrl = reader.readString();
				
				// Style 12: four strings, then a nested list of rewards, each with a caption, an
				// image type int and a coin count, then giftDetailHref after the list. Moving the
				// giftDetailHref read before the loop would misread the stream.
				item.rewardItemList = new ArrayList<PortalItem_Style12_Child>();
				int count2 = reader.readInt();//下发过来的实体个数
				for(int j = 0 ; j < count2;j ++){
					PortalItem_Style12_Child rewardItem = ProtocolData.getInstance().new PortalItem_Style12_Child();		
					reader.recordBegin();
					rewardItem.caption = reader.readString();
					rewardItem.rewardImgType = reader.readInt();
					rewardItem.getCoinCount = reader.readString();
					reader.recordEnd();
					item.rewardItemList.add(j,rewardItem);
				}
				item.giftDetailHref = reader.readString();
				reader.recordEnd();
				form.dataItemList.add(i,item);
			}
		}else if(form.style == 14){
			form.dataItemList = new ArrayList<>();
			int count = reader.readInt();//下发过来的实体个数
			for(int i = 0 ; i < count;i ++){
				PortalItem_Style14 item = ProtocolData.getInstance().new PortalItem_Style14();
				reader.recordBegin();
				item.iD = reader.readString();
				item.title = reader.readString();
				item.content = reader.readString();
				item.href = reader.readString();
				item.maxLength = reader.readInt();
				item.minLength = reader.readInt();
				reader.recordEnd();
				form.dataItemList.add(i,item);
			}
		}else if(form.style ==15){
			form.dataItemList = new ArrayList<>();
			int count = reader.readInt();//下发过来的实体个数
			for(int i = 0 ; i < count;i ++){
				PortalItem_Style15 item = ProtocolData.getInstance().new PortalItem_Style15();
				reader.recordBegin();
				item.iD = reader.readString();
				item.title = reader.readString();
				item.subTitle = reader.readString();
				item.img = reader.readString();
				item.href = reader.readString();
				item.author = reader.readString();
				item.resID = reader.readString();
				item.resType = reader.readString();
				item.introduction = reader.readString();
				// tagCount and defaultSelCount are the only int fields among the twelve fields of
				// a style 15 record.
				item.tagCount = reader.readInt();
				item.defaultSelCount = reader.readInt();
				item.adminRecommendUrl = reader.readString();
				reader.recordEnd();
				form.dataItemList.add(i,item);
			}
		}else if (form.style == 17) {
			form.dataItemList = new ArrayList<>();
			int count = reader.readInt();// 下发过来的实体个数
			for (int i = 0; i < count; i++) {
				PortalItem_Style17 item = ProtocolData.getInstance().new PortalItem_Style17();
				reader.recordBegin();
				item.iD = reader.readString();
				item.title = reader.readString();
				item.subTitle = reader.readString();
				item.extendTitle = reader.readString();
				item.content = reader.readString();
				item.introduction = reader.readString();
				item.menuTitle = reader.readString();
				item.href = reader.readString();
				item.img = reader.readString();
				item.upCount = reader.readString();
				item.msgCount = reader.readString();
				item.rewardCoin = reader.readString();
				// hasUpVote is read as an int between string fields, so each read must match the
				// wire type as well as the position.
				item.hasUpVote = reader.readInt();
				item.chapterID = reader.readString();
				reader.recordEnd();
				form.dataItemList.add(i, item);
			}
		} else if (form.style == 19) {
			form.dataItemList = new ArrayList<>();
			int parentCount = reader.readInt();// 下发过来的实体个数
			for (int i = 0; i < parentCount; i++) {
				PortalItem_Style19 item = ProtocolData.getInstance().new PortalItem_Style19();
				// Style 19 has the same shape as style 11. Each item gets a list from
				// beginEmptyList, then child records of action URL, type, new count and tips, then
				// the item's recordEnd with no item-level fields.
				item.items = NetReaderListFactory.beginEmptyList(reader);
				int childCount = reader.readInt();// 下发过来的实体个数
				for (int j = 0; j < childCount; j++) {
					PortalItem_Style19_Child child = ProtocolData.getInstance().new PortalItem_Style19_Child();
					reader.recordBegin();
					child.actionUrl = reader.readString();
					child.type = reader.readInt();
					child.newCount = reader.readInt();
					child.tips = reader.readString();
					reader.recordEnd();
					item.items.add(j, child);
				}
				reader.recordEnd();
				form.dataItemList.add(i, item);
			}
		}else if(form.style == 20){
			form.dataItemList = new ArrayList<>();
			int count = reader.readInt();//下发过来的实体个数
			for(int i = 0 ; i < count;i ++){
				PortalItem_Style20 item = new PortalItem_Style20();		
				reader.recordBegin();
				item.iD = reader.readString();
				item.leftIcon = reader.readString();
				item.left = reader.readString();
				item.leftHref = reader.readString();
				item.rightIcon = reader.readString();
				item.content = reader.readString();
				// animateTimer, animateOneScreenTimer and animateType are ints read between the
				// string fields; contentHref comes last.
				item.animateTimer = reader.readInt();
				item.animateOneScreenTimer = reader.readInt();
				item.animateType = reader.readInt();
				item.contentHref = reader.readString();
				reader.recordEnd();
				form.dataItemList.add(i,item);
			}
		}else if(form.style == 41){
			form.dataItemList = new ArrayList<>();
			int count = reader.readInt();//下发过来的实体个数
			for(int i = 0 ; i < count;i ++){
				PortalItem_Style41 item = ProtocolData.getInstance().new PortalItem_Style41();		
				reader.recordBegin();
				// bookId is read as a 64-bit value, unlike the 32-bit pricePerThousand and
				// cellType later in this record.
				item.bookId = reader.readInt64();		
				item.bookName= reader.readString(); 
				item.bookImg = reader.readString();
				item.maskImg = reader.readString();
				item.bookHref = reader.readString();
				item.pricePerThousand = reader.readInt();
				item.cellType = reader.readInt();
				reader.recordEnd();
				form.dataItemList.add(i,item);
			}
		}else if(form.style == 44){
			form.dataItemList = new ArrayList<>();
			int count = reader.readInt();//下发过来的实体个数
			for(int i = 0;i < count;i ++){
				PortalItem_Style44 item = ProtocolData.getInstance().new PortalItem_Style44();		
				reader.recordBegin();
				item.tagName =  reader.readString();
				item.tagLink =  reader.readString();
				// tagStyle is the only int of the three fields in a style 44 record.
				item.tagStyle =  reader.readInt();
				reader.recordEnd();
				form.dataItemList.add(i,item);
			}
		}else if (form.style == 50) {
			form.dataItemList = new ArrayList<>();
			int count = reader.readInt();// 下发过来的实体个数
			for (int i = 0; i < count; i++) {
				PortalItem_Style50 item = ProtocolData.getInstance().new PortalItem_Style50();
				reader.recordBegin();
				item.title = reader.readString();
				// Style 50 items nest two name/value lists inside the item record: first
				// selectCol1, then selectCol2, each with its own count, followed by action and
				// cID.
				item.selectCol1 = new ArrayList<PortalItem_Style50_Child>();
				// 第一组选择列表
				int count1 = reader.readInt();
				for (int j = 0; j < count1; j++) {
					PortalItem_Style50_Child style50_Child = ProtocolData.getInstance().new PortalItem_Style50_Child();
					reader.recordBegin();
					style50_Child.name = reader.readString();
					style50_Child.value = reader.readString();
					reader.recordEnd();
					item.selectCol1.add(j , style50_Child);
				}

				// 第二组选择列表
				item.selectCol2 = new ArrayList<PortalItem_Style50_Child>();
				int count2 = reader.readInt();
				for (int j = 0; j < count2; j++) {
					PortalItem_Style50_Child style50_Child = ProtocolData.getInstance().new PortalItem_Style50_Child();
					reader.recordBegin();
					style50_Child.name = reader.readString();
					style50_Child.value = reader.readString();
					reader.recordEnd();
					item.selectCol2.add(j , style50_Child);
				}
				item.action = reader.readString();
				item.cID = reader.readInt();
				reader.recordEnd();
				form.dataItemList.add(i, item);
			}
		}else if( form.style == 52){
			form.dataItemList = new ArrayList<>();
			int count = reader.readInt();//下发过来的实体个数
			for(int i = 0;i < count;i ++){						
				PortalItem_Style52 item = ProtocolData.getInstance().new PortalItem_Style52();		
				reader.recordBegin();
				// Styles 52, 53, 54 and 56 hold only string fields, each read in its record's
				// fixed order.
				item.imgUrl =  reader.readString();	
				item.title =  reader.readString();	
				item.playTotal =  reader.readString();	
				item.actionUrl =  reader.readString();	
				item.bookIcon =  reader.readString();	
				reader.recordEnd();
				form.dataItemList.add(i,item);
			}
		}else if( form.style == 53){
			form.dataItemList = new ArrayList<>();
			int count = reader.readInt();//下发过来的实体个数
			for(int i = 0;i < count;i ++){						
				PortalItem_Style53 item = ProtocolData.getInstance().new PortalItem_Style53();		
				reader.recordBegin();
				item.imgUrl =  reader.readString();	
				item.title =  reader.readString();	
				item.intro =  reader.readString();
				item.chapterNum =  reader.readString(); 
				item.playTotal =  reader.readString();
				item.actionUrl =  reader.readString();	
				reader.recordEnd();
				form.dataItemList.add(i,item);
			}
		}else if(form.style == 54){
			form.dataItemList = new ArrayList<>();
			int count = reader.readInt();//下发过来的实体个数
			for(int i = 0;i < count;i ++){						
				PortalItem_Style54 item = ProtocolData.getInstance().new PortalItem_Style54();		
				reader.recordBegin();
				item.imgUrl =  reader.readString(); 
				item.title =  reader.readString();
				item.actionUrl =  reader.readString();	
				reader.recordEnd();
				form.dataItemList.add(i,item);
			}
		}else if( form.style == 56){
			form.dataItemList = new ArrayList<>();
			int count = reader.readInt();//下发过来的实体个数
			for(int i = 0;i < count;i ++){						
				PortalItem_Style56 item = ProtocolData.getInstance().new PortalItem_Style56();		
				reader.recordBegin();
				item.icon =  reader.readString();	
				item.title =  reader.readString();	
				item.subTitle =  reader.readString();
				item.url =  reader.readString(); 
				reader.recordEnd();
				form.dataItemList.add(i,item);
			}
		}else if (form.style == 57) {
			form.dataItemList = new ArrayList<>();
			int parentCount = reader.readInt();// 下发过来的实体个数
			for (int i = 0; i < parentCount; i++) {
				PortalItem_Style57 item = ProtocolData.getInstance().new PortalItem_Style57();
				// Style 57 has three levels. selectCol1 is a flat name/value list. Each selectCol2
				// entry is a Style57_Child with a name, its own name/value list and a channel int.
				// action is read last, before the item's recordEnd.
				item.selectCol1 = NetReaderListFactory.beginEmptyList(reader);
				// 第一组选择列表
				int count1 = reader.readInt();
				for (int j = 0; j < count1; j++) {
					PortalItem_Style50_Child style50_Child = ProtocolData.getInstance().new PortalItem_Style50_Child();
					reader.recordBegin();
					style50_Child.name = reader.readString();
					style50_Child.value = reader.readString();
					reader.recordEnd();
					item.selectCol1.add(j , style50_Child);
				}
				// 第二组选择列表
				item.selectCol2 = new ArrayList<PortalItem_Style57_Child>();
				int count2 = reader.readInt();
				for (int j = 0; j < count2; j++) {
					PortalItem_Style57_Child child = ProtocolData.getInstance().new PortalItem_Style57_Child();
					reader.recordBegin();
					child.name = reader.readString();
					child.child = new ArrayList<PortalItem_Style50_Child>();
					int subCount = reader.readInt();
					for (int k = 0; k < subCount; k++) {
						PortalItem_Style50_Child dataItem = ProtocolData.getInstance().new PortalItem_Style50_Child();
						reader.recordBegin();
						dataItem.name = reader.readString();
						dataItem.value = reader.readString();
						reader.recordEnd();
						child.child.add(k , dataItem);
					}
					child.channel = reader.readInt();
					reader.recordEnd();
					item.selectCol2.add(j , child);
				}
				item.action = reader.readString();
				reader.recordEnd();
				form.dataItemList.add(i,item);
			}
		}else if(form.style == 58){
			form.dataItemList = new ArrayList<>();
			int count = reader.readInt();//下发过来的实体个数
			for(int i = 0 ; i < count;i ++){
				PortalItem_Style58 item = ProtocolData.getInstance().new PortalItem_Style58();		
				reader.recordBegin();
				// All seven style 58 fields are strings.
				item.Cover = reader.readString();	
				item.BookName = reader.readString();
				item.AuthorName = reader.readString(); 
				item.Anchor = reader.readString();
				item.ChapterNum = reader.readString(); 
				item.AddCommentLink = reader.readString(); 
				item.AddCommentWord = reader.readString(); 
				reader.recordEnd();
				form.dataItemList.add(i,item);
			}
		}else {

			// Every style without an inline branch above goes through parsePortalItems, which
			// either fills dataItemList or skips the records.
			parsePortalItems(form,reader);
		}
		// After the items, a second array is read through a parser built for Void.class and kept
		// in dataItemList_Tmp. It is consumed here so that the trailing fields start at the right
		// position.
		form.dataItemList_Tmp = getArrayParser(Void.class).parse(reader);

		// Trailing form fields are read in a fixed order. leftTime and endTimeStamp are 64-bit
		// reads; the others are ints or strings.
		form.formNextUpdateTimeSpan = reader.readInt();
		form.formNextUpdateInterfaceUrl = reader.readString();
		form.formName = reader.readString();
		form.newTabButtonCaption = reader.readString();
		form.newTabButtonAction = reader.readString();
		
		form.captionStyle = reader.readString();
		form.leftTime = reader.readInt64();
		form.headNull = reader.readInt();
		
		form.switchIcon = reader.readString();
		form.cellType = reader.readInt();
		
		form.footTagName = reader.readString();
		form.footTagAction = reader.readString();
		
		form.subGroupIndex = reader.readInt();
		form.switchType = reader.readInt();
		form.endTimeStamp = reader.readInt64();
		
		form.itemDivider = reader.readInt();
		
		form.leftTitleIcon = reader.readString();//左侧Caption的icon图标
		form.leftTitleIconBlack = reader.readString();//左侧Caption的icon图标(黑夜模式)
		form.captionType = reader.readInt();
		// sensorsData is the final read, so after this method the reader stands just past the
		// form.
		form.sensorsData = reader.readString();
	}

	
}
