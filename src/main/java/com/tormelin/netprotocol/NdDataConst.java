/*
 * Converts integer codes from HTTP response fields into enums and int constants. Most enums store
 * their wire code in a public final value field, which equals the constructor argument. Each has a
 * static converter that reads the text with BaseNdData.parseInt and then switches on the number,
 * either directly or through an int overload. A code with no case falls to a fixed member: NONE
 * for most enums, and a neutral first member for the rest. ShowRightLabel and ShowFormName use int
 * bit flags with an is() test instead of enums. There is no mutable state, so the methods can be
 * called in any order.
 */
package com.tormelin.netprotocol;

import android.text.TextUtils;

/**
 * Http响应数据常量类.<br>
 */
public class NdDataConst
{

	/**
	 * Selection mode of a response item. Only code 1 selects MULTI; every other int, including the
	 * -1 that toSelectModel(String) passes to BaseNdData.parseInt, gives RADIO.
	 */
	public enum SelectModel
	{
		/** 单选 */
		RADIO(0),
		/** 多选 */
		MULTI(1);

		/**
		 * The wire code for this member, the same number the converter matches on, so callers can
		 * send it back unchanged.
		 */
		public final int value;

		private SelectModel(int value)
		{
			this.value = value;
		}

		/**
		 * @param model String
		 * @return SelectModel
		 */
		public static SelectModel toSelectModel(String model)
		{
			// Parses the text and delegates to the int overload. For example "1" gives MULTI,
			// while "0" and "-1" give RADIO.
			return toSelectModel(BaseNdData.parseInt(model, -1));
		}

		public static SelectModel toSelectModel(int model)
		{
			// case 0 shares its branch with default, so any unknown code becomes RADIO and this
			// method never fails.
			switch (model)
			{
			// 默认为单选
			case 1:
				return MULTI;
			case 0:
			default:
				return RADIO;
			}
		}
	};

	/**
	 * Layout mode, either inline (same row) or block (single column). Code 1 gives BLOCK, and any
	 * other code, including -1, gives INLINE.
	 */
	public enum DisplayModel
	{

		/** 行级（同行） */
		INLINE(0),
		/** 块级（单列） */
		BLOCK(1);

		public final int value;

		private DisplayModel(int value)
		{
			this.value = value;
		}

		/**
		 * @param model String
		 * @return DisplayModel
		 */
		public static DisplayModel toDisplayModel(String model)
		{
			// Parses the text with -1 as the second argument; -1 has no case, so it ends in
			// INLINE.
			return toDisplayModel(BaseNdData.parseInt(model, -1));
		}

		public static DisplayModel toDisplayModel(int model)
		{
			switch (model)
			{
			// 默认为行级
			case 1:
				return BLOCK;
			case 0:
			default:
				return INLINE;
			}
		}
	};

	/** 右侧标签 */
	public static class ShowRightLabel
	{
		/** 不显示 */
		public static final int NONE = 0;
		/** 免费阅读标签 */
		public static final int RIGHT_LABEL = 2;
		/** 首冲新标签 */
		public static final int NEW_RIGHT_LABEL = 4;

		/** 是否具有什么样等级权限判断* */
		public static boolean is(int flag, int permiss)
		{
			// True only when every bit set in permiss is also set in flag. Example: flag 6 with
			// permiss 4 gives 6 & 4 = 4, so true; flag 2 with permiss 4 gives 0, so false. A
			// permiss of NONE (0) is always true.
			return (flag & permiss) == permiss;
		}
	}

	/** 分类名显示 */
	public static class ShowFormName
	{
		/** 不显示 */
		public static final int NONE = 0;

		/** 小说显示 **/
		public static final int NOVEL = 2;

		/** 书籍显示 **/
		public static final int BOOK = 4;

		/**
		 * Turns server codes 0, 1 and 2 into the bit values NONE, NOVEL and BOOK, which are 0, 2
		 * and 4. The server code is not itself the bit, so 1 yields 2. Any other code yields NONE.
		 */
		public static int toShowFormName(int name)
		{
			switch (name)
			{
			case 0:
				return NONE;
			case 1:
				return NOVEL;
			case 2:
				return BOOK;
			}
			return NONE;
		}

		/**
		 * Reads a comma-separated list of codes into one bit mask. Each piece is parsed, mapped by
		 * the int overload and ORed into rights. Example: "1,2" gives NOVEL | BOOK = 2 | 4 = 6.
		 * Null or empty text returns NONE, and a piece that does not map adds 0.
		 */
		public static int toShowFormName(String name)
		{
			int rights = NONE;

			if (!(TextUtils.isEmpty(name)))
			{
				String names [] = name.split(",");
				int num = 0;
				if (names != null && names.length > 0)
				{
					for (String s : names)
					{
						int tmp = toShowFormName(BaseNdData.parseInt(s, -1));
						// The first piece is assigned rather than ORed. Because rights starts at
						// NONE (0), the result is the same as ORing every piece.
						if (num == 0)
						{
							rights = tmp;
						}
						else
						{
							rights |= tmp;
						}

						num++;
					}
				}
			}
			return rights;
		}

		/** 是否具有什么展示类型* */
		public static boolean is(int flag, int permiss)
		{
			// Tests a mask built by toShowFormName(String). Example: is(6, NOVEL) and is(6, BOOK)
			// are both true, but is(2, BOOK) is false.
			return (flag & permiss) == permiss;
		}
	}

	/**
	 * Popup animation direction. NONE is -1, and there is no member for 0.
	 */
	public enum AnimateType
	{
		/** 默认效果 */
		NONE(-1),
		/** 弹出效果(左) */
		TO_LEFT(1),
		/** 弹出效果(右) */
		TO_RIGHT(2),
		/** 弹出效果(上) */
		TO_TOP(3),
		/** 弹出效果(下) */
		TO_BOTTOM(4);

		public final int value;

		private AnimateType(int animate)
		{
			this.value = animate;
		}

		/**
		 * @param animate String
		 * @return AnimateType
		 */
		public static AnimateType toAnimateType(String animate)
		{
			return toAnimateType(BaseNdData.parseInt(animate, -1));
		}

		/**
		 * Codes 1 to 4 map to the four directions. Any other code, including 0 and -1, gives NONE.
		 */
		public static AnimateType toAnimateType(int animate)
		{
			switch (animate)
			{
			case 1:
				return TO_LEFT;
			case 2:
				return TO_RIGHT;
			case 3:
				return TO_TOP;
			case 4:
				return TO_BOTTOM;
			}
			return NONE;
		}
	}

	/**
	 * Sign-in image state. Code 0 is INIT, a real state, so only an unmatched code such as -1
	 * gives NONE.
	 */
	public enum RewardImgType
	{
		NONE(-1),
		/** 关闭签到 */
		INIT(0),
		/** 未签到 */
		UNSIGN(1),
		/** 已签到 */
		SIGNED(2);

		public final int value;

		private RewardImgType(int value)
		{
			this.value = value;
		}

		public static RewardImgType toRewardImgType(String value)
		{
			return toRewardImgType(BaseNdData.parseInt(value, -1));
		}

		/**
		 * Switches on codes 0 to 2. Everything else returns NONE, whose value is -1.
		 */
		public static RewardImgType toRewardImgType(int value)
		{
			switch (value)
			{
			case 0:
				return INIT;
			case 1:
				return UNSIGN;
			case 2:
				return SIGNED;
			}
			return NONE;
		}
	}

	/**
	 * Checked state of an item. Any code other than 1 is treated as unchecked.
	 */
	public enum CheckFlag
	{
		/** 未选中 */
		UNCHECK(0),
		/** 选中 */
		CHECK(1);

		public final int value;

		private CheckFlag(int check)
		{
			this.value = check;
		}

		/**
		 * @param check String
		 * @return CheckFlag
		 */
		public static CheckFlag toCheckFlag(String check)
		{
			return toCheckFlag(BaseNdData.parseInt(check, -1));
		}

		/**
		 * Code 0 and unmatched codes both return UNCHECK, so CHECK needs an exact 1.
		 */
		public static CheckFlag toCheckFlag(int check)
		{
			switch (check)
			{
			case 0:
				return UNCHECK;
			case 1:
				return CHECK;
			}
			return UNCHECK;
		}
	}

	/**
	 * Plain ids for book action buttons, compared by equality. They are not bit masks, because the
	 * values share bits (for example 1 and 3).
	 */
	public static final class BookOperationType
	{
		/** 收藏的按钮 */
		public static final int TYPE_COLLECT = 0;
		/** 评论的按钮 */
		public static final int TYPE_COMMENT = 2;
		/** 礼物的按钮 */
		public static final int TYPE_GIFT = 4;
		/** 打赏的按钮 */
		public static final int TYPE_REWARD = 1;
		/** 月票的按钮 */
		public static final int TYPE_TICKET = 3;
		/** 正在阅读，或者开始阅读 */
		public static final int TYPE_READ = 5;
		/** 下载的按钮 */
		public static final int TYPE_DOWNLOAD = 6;
		/** 批量购买按钮 */
		public static final int TYPE_BATCH_BUY = 8;
	}

	/**
	 * Page frame source, either built into the client or a web page. This converter does not
	 * return NONE for an unknown code.
	 */
	public enum ClientFrameType
	{
		NONE(-1),
		/** 客户端自带 */
		CLIENT(0),
		/** 网页 */
		WEB(1);

		public final int value;

		private ClientFrameType(int type)
		{
			this.value = type;
		}

		/**
		 * @param type String
		 * @return ClientFrameType
		 */
		public static ClientFrameType toClientFrameType(String type)
		{
			return toClientFrameType(BaseNdData.parseInt(type, -1));
		}

		/**
		 * Codes 0 and 1 map directly. Any other code, including the parsed -1, returns CLIENT
		 * rather than NONE.
		 */
		public static ClientFrameType toClientFrameType(int type)
		{
			switch (type)
			{
			case 0:
				return CLIENT;
			case 1:
				return WEB;
			}
			return CLIENT;
		}
	}

	/**
	 * Action kind of a frame. Codes 1 to 5 and 11 to 13 are defined.
	 */
	public enum FrameNDAction
	{
		NONE(-1),
		/** 阅读模式 */
		READ_BYTE(1),
		/** 请求AJAX */
		READ_AJAX(2),
		/** 用户行为 */
		READ_USERDO(3),
		/** 评论 */
		READ_COMMENT(4),
		/** 留言 */
		READ_USER_MESSAGE(5),

		/** 听在线版本 */
		LISTEN_ONLINE(11),
		/** 读在线版本 */
		READ_ONLINE(12),
		/** 支付熊猫币 */
		PAY_PANDA_COIN(13);

		public final int value;

		private FrameNDAction(int action)
		{
			this.value = action;
		}

		/**
		 * @param action String
		 * @return FrameNDAction
		 */
		public static FrameNDAction toFrameNDAction(String action)
		{
			// Switches directly on the parsed text with no int overload. Codes 6 to 10, for
			// example, and any other unmatched code return NONE.
			switch (BaseNdData.parseInt(action, -1))
			{
			case 1:
				// 阅读模式
				return READ_BYTE;
			case 2:
				// 请求AJAX
				return READ_AJAX;
			case 3:
				// 用户行为
				return READ_USERDO;
			case 4:
				// 评论
				return READ_COMMENT;
			case 5:
				// 留言
				return READ_USER_MESSAGE;
			case 11:
				// 听的在线音频
				return LISTEN_ONLINE;
			case 12:
				// 在线阅读
				return READ_ONLINE;
			case 13:
				// 支付熊猫币
				return PAY_PANDA_COIN;

			}
			return NONE;
		}
	}

	/**
	 * Image category for a slot on a page. The codes run 1 to 10.
	 */
	public enum ImageType
	{
		NONE(-1),
		/** 后台海报 */
		AFFICHE(1),
		/** 模块图标 */
		ASSORT(2),
		/** 书籍封面/作者头像 */
		ARRAY(3),
		/** 专题图标 */
		SUBJECT(4),
		/** 支付页图标 */
		PAYMENT(5),
		/** 朗诵图标 */
		RECITE(6),
		/** 在线版图标 */
		ONLINE(7),
		/** 充值页图标 */
		COIN(8),
		/** 评论页图标 */
		DETAIL_COMMEND(9),
		/** 批复页图标 */
		DETAIL_REVERT(10);

		public final int value;

		private ImageType(int value)
		{
			this.value = value;
		}

		public static ImageType toImageType(String value)
		{
			// Passes 0 rather than -1 to BaseNdData.parseInt. Since 0 has no case, the result for
			// that value is still NONE.
			switch (BaseNdData.parseInt(value, 0))
			{
			case 1:
				return AFFICHE;
			case 2:
				return ASSORT;
			case 3:
				return ARRAY;
			case 4:
				return SUBJECT;
			case 5:
				return PAYMENT;
			case 6:
				return RECITE;
			case 7:
				return ONLINE;
			case 8:
				return COIN;
			case 9:
				return DETAIL_COMMEND;
			case 10:
				return DETAIL_REVERT;
			}
			return NONE;
		}
	}

	/**
	 * Image kind. It has no NONE member.
	 */
	public enum ImgType
	{
		BOOK_COVER(0),
		APP_LOGO(1),
		NEWS_COVER(2);

		public final int value;

		private ImgType(int value)
		{
			this.value = value;
		}

		public static ImgType toImgType(String type)
		{
			return toImgType(BaseNdData.parseInt(type, -1));
		}

		/**
		 * Codes 0 to 2 map directly. Any other code falls back to BOOK_COVER, the same member as
		 * code 0.
		 */
		public static ImgType toImgType(int type)
		{
			switch (type)
			{
			case 0:
				return BOOK_COVER;
			case 1:
				return APP_LOGO;
			case 2:
				return NEWS_COVER;
			}
			return BOOK_COVER;
		}
	}

	/**
	 * Placement slot for content on tabs, detail pages and the zero screen.
	 */
	public enum MockType
	{
		NONE(-1),
		/** 首页tab */
		TAB_HOME(1),
		/** 精选tab */
		TAB_COOPERATE(2),
		/** 专题tab */
		TAB_ASSORT(3),
		/** 详情页热评/推荐 */
		DETAIL_RPRCO(4),
		/** 详情页鲜花/彩蛋 */
		DETAIL_FLOWER_EGG(5),
		/** 评论区热评/打赏 */
		DETAIL_COMMENT_REWARD(6),
		/** 零屏矩形 */
		ZERO_SCREEN_RECTANGLE(7),
		/** 零屏正方 */
		ZERO_SCREEN_SQUARE(8);

		public final int value;

		private MockType(int value)
		{
			this.value = value;
		}

		public static MockType toMockType(String mockType)
		{
			return toMockType(BaseNdData.parseInt(mockType, -1));
		}

		/**
		 * Codes 1 to 8 map one-to-one. The default branch covers everything else with NONE,
		 * including the -1 from toMockType(String).
		 */
		public static MockType toMockType(int mockType)
		{
			switch (mockType)
			{
			case 1:
				return TAB_HOME;
			case 2:
				return TAB_COOPERATE;
			case 3:
				return TAB_ASSORT;
			case 4:
				return DETAIL_RPRCO;
			case 5:
				return DETAIL_FLOWER_EGG;
			case 6:
				return DETAIL_COMMENT_REWARD;
			case 7:
				return ZERO_SCREEN_RECTANGLE;
			case 8:
				return ZERO_SCREEN_SQUARE;
			default:
				return NONE;
			}
		}

	}

	/**
	 * Frame name kind. CLIENT here carries 1, while ClientFrameType.CLIENT carries 0, so the two
	 * value fields cannot be compared directly.
	 */
	public enum FrameNameType
	{
		NONE(-1),
		/** 客户端自带 */
		CLIENT(1);

		public final int value;

		private FrameNameType(int name)
		{
			this.value = name;
		}

		/**
		 * @param nameType String
		 * @return FrameNameType
		 */
		public static FrameNameType toClientFrameNameType(String nameType)
		{
			// Only code 1 gives CLIENT; every other code gives NONE.
			switch (BaseNdData.parseInt(nameType, -1))
			{
			case 1:
				return CLIENT;
			}
			return NONE;
		}
	}

	/**
	 * Comment category. Codes 1 to 5 map one-to-one, and anything else returns NONE.
	 */
	public enum FrameCommentType
	{
		NONE(-1),
		/** 普通留言 */
		COMMON_COMMENT(1),
		/** 打赏备注 */
		REWARD_COMMENT(2),
		/** 批复留言 */
		NOTE_COMMENT(3),
		/** 月票批复 */
		TICKET_COMMENT(4),
		/** 加速批复 */
		HASTEN_COMMENT(5);

		public final int value;

		private FrameCommentType(int commentType)
		{
			this.value = commentType;
		}

		/**
		 * @param commentType String
		 * @return FrameCommentType
		 */
		public static FrameCommentType toFrameCommentType(String commentType)
		{
			switch (BaseNdData.parseInt(commentType, -1))
			{
			case 1:
				return COMMON_COMMENT;
			case 2:
				return REWARD_COMMENT;
			case 3:
				return NOTE_COMMENT;
			case 4:
				return TICKET_COMMENT;
			case 5:
				return HASTEN_COMMENT;
			}
			return NONE;
		}
	}

	/**
	 * Text alignment. It has no value field; the converter's explicit cases tie codes 0, 1 and 2
	 * to LEFT, CENTER and RIGHT, independent of member order.
	 */
	public enum AlignType
	{
		LEFT,
		CENTER,
		RIGHT;

		/**
		 * @param aTyp String
		 * @return AlignType
		 */
		public static AlignType toAlignType(String aTyp)
		{
			// Passes 0 to BaseNdData.parseInt, and 0 maps to LEFT. Example: "2" gives RIGHT and
			// "1" gives CENTER.
			return toAlignType(BaseNdData.parseInt(aTyp, 0));
		}

		public static AlignType toAlignType(int aTyp)
		{
			switch (aTyp)
			{
			case 0:
				return LEFT;
			case 1:
				return CENTER;
			case 2:
				return RIGHT;
			}
			return LEFT;
		}
	}

	/**
	 * Layout style of a form or module, keyed by a server style code. The codes are not
	 * contiguous.
	 */
	public enum FormStyle
	{
		NONE(-1),
		/** 首页搜索/搜索浮框/分享页/侧边栏/用户中心 */
		WIN_AD(1),
		/** 书架/排行榜/所有分类/包月/连载区/商店首页 */
		TOP_IMG(2),
		/** 分类首页/更新日志 */
		TOP_TXT(3),
		/** 免费专区 */
		WIN_MIX(4),
		/** 布局模块/natvie页/网页版专有 */
		WIDGET_PAGE(6),
		/** 按钮 */
		OPT_WIDGET_BUTTON(7),
		/** 详情页 */
		DETAIL_WEB(8),
		/** 评论区 */
		COMMENT(9),
		/** 加速弹框 */
		DETAIL_HASTEN(11),
		/** 签到 */
		SIGN_IN(12),
		/** 反馈页面 */
		WIN_EDIT(14),
		/** 开机弹窗 */
		INIT_PUSH(15),
		/** 点评鲜花、彩蛋、加书架、推荐 */
		DETAIL_BOTTOM_ACTIONS(19),
		/** 商店打赏、鲜花、彩蛋 */
		LINEAR_GIFT_SCROLLING(20),
		TOP_IMG_GRID(41),
		/** 搜索热词，搜索结果 */
		LINK_URL(44),

		/** 阅读页书籍列表 */
		STYLE_50(50),

		//榜单样式4
		TOP_IMG_GRID_XMLY(52),
		//全部榜单样式
		TOP_TXT_XMLY(53),
		//榜单分类cell
		ITEM_TOP_TXT_CELL_CATEGORY_XMLY(54),

		// 按钮样式
		STYLE_56(56),

		STYLE_57(57),

		// 关注列表
		STYLE_58(58),
		//添加关注并联动
		STYLE_60(60),

		//bookmall基础样式
		STYLE_61(61),
		//打赏排行/捧场排行
		STYLE_67(67),
		//打赏卡片弹窗等
		STYLE_80(80),
		//全网热评
		STYLE_82(82),

		//txt-无封面-无左侧文字-无右侧按钮
		STYLE_100(100),

		//txt-无封面-无左侧文字-有右侧按钮
		STYLE_101(101),

		//txt-无封面-有左侧文字-无右侧按钮
		STYLE_102(102),

		//txt-无封面-有左侧文字-有右侧按钮
		STYLE_103(103),

		//txt-有封面-无左侧文字-无右侧按钮
		STYLE_104(104),

		//txt-有封面-无左侧文字-有右侧按钮
		STYLE_105(105),

		//txt-有封面-有左侧文字-无右侧按钮
		STYLE_106(106),

		//txt-有封面-有左侧文字-有右侧按钮
		STYLE_107(107),

		//txt-有标签-左侧按钮
		STYLE_108(108),

		//txt-无封面-无左侧文字-无右侧按钮(3行)
		STYLE_109(109),
		//txt-有封面-无左侧文字-无右侧按钮(3行)
		STYLE_110(110),

		//书币月订阅下发书单名称
		STYLE_111(111),

		//书币月订阅购买书名称
		STYLE_112(112),

		//书币月订阅购买书名称(右侧有封面)
		STYLE_113(113),

		//无封面-无左侧文字-无右侧按钮(标签化)
		STYLE_114(114),

		//无封面-无左侧文字-无右侧按钮(标签化)
		STYLE_115(115),


		//评论样式
		STYLE_116(116),

		//评论样式 - 非精选页
		STYLE_117(117),


		//有封面-有左侧文字-无右侧按钮-标签化
		STYLE_118(118),

		//有封面-有左侧文字-无右侧按钮-标签化
		STYLE_119(119),


		//有封面-有左侧文字-无右侧按钮-标签化-单行标签
		STYLE_120(120),

		//有封面-有左侧文字-有右侧按钮-标签化
		STYLE_121(121),

		//有封面-有左侧文字-有右侧按钮-标签化
		STYLE_122(122)
		;


		public final int value;

		private FormStyle(int styleCode)
		{
			this.value = styleCode;
		}

		/**
		 * @param styleCode String
		 * @return Style
		 */
		public static FormStyle toFormStyle(String styleCode)
		{
			// Parses the text and delegates to the int overload, which returns NONE for a code it
			// does not list.
			return toFormStyle(BaseNdData.parseInt(styleCode, -1));
		}

		/**
		 * The lookup is an explicit switch and does not scan values(). A new member therefore
		 * needs its own case here before its code can be recognised; otherwise that code returns
		 * NONE (-1).
		 */
		public static FormStyle toFormStyle(int styleCode)
		{
			switch (styleCode)
			{
				case 1:

					return WIN_AD;
				case 2:

					return TOP_IMG;
				case 3:

					return TOP_TXT;
				case 4:

					return WIN_MIX;
				case 6:
					return WIDGET_PAGE;
				case 7:
					return OPT_WIDGET_BUTTON;
				case 8:
					return DETAIL_WEB;
				case 9:

					return COMMENT;
				case 11:

					return DETAIL_HASTEN;
				case 12:

					return SIGN_IN;
				case 14:

					return WIN_EDIT;
				case 15:

					return INIT_PUSH;
				case 20:
					return LINEAR_GIFT_SCROLLING;
				case 41:

					return TOP_IMG_GRID;
				case 44:

					return LINK_URL;
				case 50:
					return STYLE_50;

				case 52:
					return TOP_IMG_GRID_XMLY;
				case 53:
					return TOP_TXT_XMLY;
				case 54:
					return ITEM_TOP_TXT_CELL_CATEGORY_XMLY;

				case 56:
					return STYLE_56;

				case 57:
					return STYLE_57;

				case 58:
					return STYLE_58;

				case 60:
					return STYLE_60;

				case 61:
					return STYLE_61;

				case 67:
					return STYLE_67;

				case 80:
					return STYLE_80;

				case 82:
					return STYLE_82;

				case 100:
					return STYLE_100;

				case 101:
					return STYLE_101;

				case 102:
					return STYLE_102;

				case 103:
					return STYLE_103;

				case 104:
					return STYLE_104;

				case 105:
					return STYLE_105;

				case 106:
					return STYLE_106;

				case 107:
					return STYLE_107;

				case 108:
					return STYLE_108;

				case 109:
					return STYLE_109;

				case 110:
					return STYLE_110;

				case 111:
					return STYLE_111;

				case 112:
					return STYLE_112;

				case 113:
					return STYLE_113;
				case 114:
					return STYLE_114;
				case 115:
					return STYLE_115;
				case 116:
					return STYLE_116;
				case 117:
					return STYLE_117;
				case 118:
					return STYLE_118;
				case 119:
					return STYLE_119;
				case 120:
					return STYLE_120;
				case 121:
					return STYLE_121;
				case 122:
					return STYLE_122;

			}

			return NONE;
		}
	}

	/**
	 * User gender. Codes 0 to 3 are defined.
	 */
	public enum USexy
	{
		/** 保密 */
		SECRET(0),
		/** 男 */
		BOY(1),
		/** 女 */
		GIRL(2),
		/** 未知 */
		UNKNOWN(3);

		public final int value;

		private USexy(int sexy)
		{
			this.value = sexy;
		}

		/**
		 * @param sexy String
		 * @return USexy
		 */
		public static USexy toUSexy(String sexy)
		{
			return toUSexy(BaseNdData.parseInt(sexy, -1));
		}

		/**
		 * Codes 0 to 3 map directly. Any other code, including -1, returns SECRET (0) rather than
		 * UNKNOWN.
		 */
		public static USexy toUSexy(int sexy)
		{
			switch (sexy)
			{
			case 0:
				return SECRET;
			case 1:
				return BOY;
			case 2:
				return GIRL;
			case 3:
				return UNKNOWN;
			}
			return SECRET;

		}
	}

	/**
	 * Cell kind in a text ranking list. A DETAIL cell leads to a detail page.
	 */
	public enum TopTxtCellType
	{
		/** 只有名称展示,如：全部排行榜 */
		ONLY_NAME(0),
		/** 名称及简介 */
		NAME_INTRODUCE(1),
		/** 分类节点，展开为分类标签 */
		CATEGORY(2),
		/** 详情节点，此节点下面有firstFormType可跳转到对应的详情页 */
		DETAIL(3);

		public final int value;

		private TopTxtCellType(int value)
		{
			this.value = value;
		}

		public static TopTxtCellType toCellType(String type)
		{
			return toCellType(BaseNdData.parseInt(type, -1));
		}

		/**
		 * Codes 0 to 3 map directly. Anything else falls back to ONLY_NAME, the same member as
		 * code 0.
		 */
		public static TopTxtCellType toCellType(int type)
		{
			switch (type)
			{
			case 0:
				return ONLY_NAME;
			case 1:
				return NAME_INTRODUCE;
			case 2:
				return CATEGORY;
			case 3:
				return DETAIL;
			}
			return ONLY_NAME;
		}
	}

	/**
	 * Ranking criterion for e-books. Each value equals the code its converter accepts (0 to 8).
	 */
	public enum EBookFormRank
	{

		NONE(-1),
		/** 最热 */
		HOT(0),
		/** 收藏 */
		FAVORITE(1),
		/** 关注 */
		ATTENTION(2),
		/** 打赏 */
		REWARD(3),

		/** 月票 */
		TICKET_MONTH(4),
		/** 下载 */
		DOWNLOAD(5),
		/** 销售(总) */
		SELL_GROSS(6),
		/** 销售(周) */
		SELL_WEEK(7),
		/** 销售(月) */
		SELL_MONTH(8);

		public final int value;

		private EBookFormRank(int rank)
		{
			this.value = rank;
		}

		public static EBookFormRank toEBookFormRank(String rank)
		{

			// Uses -1 as the second argument. The 0 to 8 cases never match -1, so that path ends
			// in NONE.
			int value = BaseNdData.parseInt(rank, -1);
			switch (value)
			{
			case 0:
				return HOT;
			case 1:
				return FAVORITE;
			case 2:
				return ATTENTION;
			case 3:
				return REWARD;
			case 4:
				return TICKET_MONTH;
			case 5:
				return DOWNLOAD;
			case 6:
				return SELL_GROSS;
			case 7:
				return SELL_WEEK;
			case 8:
				return SELL_MONTH;
			}

			return NONE;
		}
	}

	/**
	 * Ranking criterion for novels. It shares codes 0 to 4 with EBookFormRank, but codes 5 to 8
	 * mean different rankings here.
	 */
	public enum NovelFormRank
	{

		NONE(-1),
		/** 最热 */
		HOT(0),
		/** 收藏 */
		FAVORITE(1),
		/** 关注 */
		ATTENTION(2),
		/** 打赏 */
		REWARD(3),

		/** 月票 */
		TICKET_MONTH(4),
		/** 阅读 */
		READ(5),
		/** 大家都在推荐 */
		NET_COMMEND(6),
		/** 完本（周） */
		COMP_WEEK(7),
		/** 完本（月） */
		COMP_MONTH(8);

		public final int value;

		private NovelFormRank(int rank)
		{
			this.value = rank;
		}

		/**
		 * Switches on the parsed code 0 to 8. Unmatched codes return NONE.
		 */
		public static NovelFormRank toNovelFormRank(String rank)
		{

			int value = BaseNdData.parseInt(rank, -1);
			switch (value)
			{
			case 0:
				return HOT;
			case 1:
				return FAVORITE;
			case 2:
				return ATTENTION;
			case 3:
				return REWARD;
			case 4:
				return TICKET_MONTH;
			case 5:
				return READ;
			case 6:
				return NET_COMMEND;
			case 7:
				return COMP_WEEK;
			case 8:
				return COMP_MONTH;
			}

			return NONE;
		}
	}

	/**
	 * Ranking criterion for magazines. The codes are 0 to 5, so the same number names a different
	 * ranking than in EBookFormRank; for example, 2 is DOWNLOAD here but ATTENTION there.
	 */
	public enum EZineFormRank
	{

		NONE(-1),
		/** 最热 */
		HOT(0),
		/** 收藏 */
		FAVORITE(1),
		/** 下载 */
		DOWNLOAD(2),
		/** 销售(总) */
		SELL_GROSS(3),
		/** 销售(周) */
		SELL_WEEK(4),
		/** 销售(月) */
		SELL_MONTH(5);

		public final int value;

		private EZineFormRank(int rank)
		{
			this.value = rank;
		}

		public static EZineFormRank toEZineFormRank(String rank)
		{

			// Parses the text with -1 as the second argument. Codes outside 0 to 5 return NONE.
			int value = BaseNdData.parseInt(rank, -1);
			switch (value)
			{
			case 0:
				return HOT;
			case 1:
				return FAVORITE;
			case 2:
				return DOWNLOAD;
			case 3:
				return SELL_GROSS;
			case 4:
				return SELL_WEEK;
			case 5:
				return SELL_MONTH;
			}
			return NONE;
		}
	}

	/**
	 * Ranking criterion for comics.
	 */
	public enum CartoonFormRank
	{

		NONE(-1),
		/** 最热 */
		HOT(0),
		/** 收藏 */
		FAVORITE(1),
		/** 下载 */
		DOWNLOAD(2),
		/** 大家都在推荐 */
		NET_COMMEND(6),
		/** 完本（周） */
		COMP_WEEK(7),
		/** 完本（月） */
		COMP_MONTH(8);

		public final int value;

		private CartoonFormRank(int value)
		{
			this.value = value;
		}

		public static CartoonFormRank toEZineFormRank(String rank)
		{
			// Switches on the parsed code. Any code without a case returns NONE.
			int value = BaseNdData.parseInt(rank, -1);
			switch (value)
			{
			case 0:
				return HOT;
			case 1:
				return FAVORITE;
			case 2:
				return DOWNLOAD;
			case 3:
				return NET_COMMEND;
			case 4:
				return COMP_WEEK;
			case 5:
				return COMP_MONTH;
			}
			return NONE;
		}
	}

	/**
	 * User action kind sent in frame requests. The codes are not contiguous.
	 */
	public enum FrameUserDoType
	{

		NONE(-1),
		/** 收藏 */
		FAVORITE(1),
		/** 鲜花 */
		FLOWER(2),
		/** 彩蛋 */
		EGG(3),
		/** 评论 */
		COMMENT(4),
		/** 打赏 */
		REWARD(5),
		/** 月票打赏 */
		TICKET(6),
		/** 批复咨询 */
		NOTE(7),
		/** 加速 */
		HASTEN(8),
		/** 回复章节 */
		CHAPTER(9),

		/** 批量购买 */
		BATCH(10),

		/** 评论批复 */
		REVERT_COMMENT(11),

		REVERT_REVERT(12),

		/** 点评 */
		COMMEND(13),

		SNOOTY(14),

		REWARD_COMMENT(15),

		HERO(16),
		FEEDBACK(17),
		SGIN_IN(18),
		AUTO_PAY(19),
		SEND_GIFT(20),

		IOS_PUSH_NEW_COUNT(23),

		BOOK_FORM_STAT(24),

		SEARCH_FILTER(25),
		OUTER_COMMENT(29),// 外链阅读点评
		OUTER_UP(30),// 外链阅读点赞
		OUTER_SX(31),
		SEND_PRESENT(34),// 赠送好礼

		GET_CM_CONTENT(35), // 获取彩蛋信息
		COMMENT_NEW(37), // 用户点评
		CHAPTER_EPUB(38),
		READ_EPUB(39),
		DOWNLOAD_EPUB(40),
		MONTHPAYMENT(41),
		CARTOON_CATEGORY(42),
		CARTOON_CATEGORY_U17(43),
		CARTOON_BATCH_BUY(44),
		USER_DO_REPORT(45);

		public final int value;

		private FrameUserDoType(int value)
		{
			this.value = value;
		}

		public static FrameUserDoType toFrameUserDoType(String value)
		{
			// Passes 0 to BaseNdData.parseInt, and 0 has no case, so that value yields NONE. The
			// cases are not in numeric order; in a switch, order does not change which branch
			// matches.
			switch (BaseNdData.parseInt(value, 0))
			{
			case 1:
				return FAVORITE;

			case 2:
				return FLOWER;

			case 3:
				return EGG;

			case 4:
				return COMMENT;

			case 5:
				return REWARD;

			case 6:
				return TICKET;

			case 7:
				return NOTE;

			case 8:
				return HASTEN;

			case 9:
				return CHAPTER;

			case 10:
				return BATCH;

			case 11:
				return REVERT_COMMENT;

			case 12:
				return REVERT_REVERT;

			case 13:
				return COMMEND;

			case 14:
				return SNOOTY;

			case 15:
				return REWARD_COMMENT;
			case 16:
				return HERO;

			case 17:
				return FEEDBACK;

			case 18:
				return SGIN_IN;

			case 19:
				return AUTO_PAY;
			case 20:
				return SEND_GIFT;

			case 34:
				return SEND_PRESENT;

			case 35:
				return GET_CM_CONTENT;

			case 37:
				return COMMENT_NEW;
			case 38:
				return CHAPTER_EPUB;
			case 39:
				return READ_EPUB;
			case 40:
				return DOWNLOAD_EPUB;
			case 24:
				return BOOK_FORM_STAT;
			case 41:
				return MONTHPAYMENT;

			case 23:
				return IOS_PUSH_NEW_COUNT;

			case 25:
				return SEARCH_FILTER;

			case 29:
				return OUTER_COMMENT;

			case 30:
				return OUTER_UP;
			case 42:
				return CARTOON_CATEGORY;
			case 43:
				return CARTOON_CATEGORY_U17;
			case 44:
				return CARTOON_BATCH_BUY;
			case 45:
				return USER_DO_REPORT;
			}
			return NONE;
		}
	}

	/**
	 * Rights mode. It has a single member.
	 */
	public enum RightModel
	{

		COMPATIBLE(0);

		public final int value;

		private RightModel(int model)
		{
			this.value = model;
		}

		public static RightModel toRightModel(String model)
		{
			return toRightModel(BaseNdData.parseInt(model, -1));
		}

		/**
		 * Returns COMPATIBLE for every int, so the String overload's parsed value does not affect
		 * the result.
		 */
		public static RightModel toRightModel(int model)
		{
			return COMPATIBLE;
		}
	}

	/**
	 * Interface kind. Codes 1 to 5 select a share page for each content type, and 6 and 7 select
	 * where a like or dislike was made.
	 */
	public enum ByteInterfaceType
	{

		NONE(-1),
		/** 排行分享页 */
		HOME(1),
		/** 小说结果分享页 */
		NOVEL(2),
		/** 电子书结果分享页 */
		EBOOK(3),
		/** 杂志结果分享页 */
		EZINE(4),
		/** 漫画结果分享页 */
		CARTOON(5),

		// 点赞点踩的变量的类型

		/** 详情页的点赞点踩 */
		DETAIL(6),
		/** 搜索结果的点赞和点踩 */
		SEARCH(7);

		public final int value;

		private ByteInterfaceType(int model)
		{
			this.value = model;
		}

		public static ByteInterfaceType toByteInterfaceType(String model)
		{

			// Parses the text with -1 as the second argument. Codes 1 to 7 map one-to-one, and
			// anything else returns NONE.
			int value = BaseNdData.parseInt(model, -1);
			switch (value)
			{

			case 1:
				return HOME;
			case 2:
				return NOVEL;
			case 3:
				return EBOOK;
			case 4:
				return EZINE;
			case 5:
				return CARTOON;
			case 6:
				return DETAIL;
			case 7:
				return SEARCH;
			}
			return NONE;
		}
	}
}
