/*
 * Decodes one composite portal item from a NetReader stream into a
 * ProtocolData.PortalItem_StyleALL, reading a fixed sequence of blocks in one pass. Almost every
 * block starts with an int marker, and its style record follows on the wire only when that marker
 * is positive. A block is read either inline, between recordBegin and recordEnd, or by a parser
 * obtained from ProtocolParserFactory that reads from the same reader. The reader's position is
 * the only state the steps share, so the order of reads here must match the sender's layout
 * exactly. The untyped and no-argument parse methods both end up in the typed overload.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.NetReaderListFactory;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

import java.util.ArrayList;
import java.util.List;

/*
 * StyleALL 将多种样式结构组合为一个结构，每种样式前有一个数量标记，大于 0 时才读取该样式
 */
public class PortalItem_StyleALL_Parser implements ProtocolParser
{
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.tormelin.netprotocol.parser.ProtocolParser#parse(com.tormelin.netprotocol.netreader.NetReader,
     * java.lang.Object)
     */
    @Override
    public void parse(NetReader reader, Object o)
    {
        // The cast throws ClassCastException for any other object type; a non-null existing object
        // is filled in place rather than replaced.
        parse(reader, (ProtocolData.PortalItem_StyleALL) o);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.tormelin.netprotocol.parser.ProtocolParser#parse(com.tormelin.netprotocol.netreader.NetReader)
     */
    @Override
    public ProtocolData.PortalItem_StyleALL parse(NetReader reader)
    {
        // The item types built with ProtocolData.getInstance().new are inner classes, so they need
        // an enclosing ProtocolData instance; this call supplies the shared one and builds a fresh
        // response on each call.
        ProtocolData.PortalItem_StyleALL response = ProtocolData.getInstance().new PortalItem_StyleALL();
        // Style fields whose marker is zero or negative are never assigned, so on this fresh
        // object they keep their default values.
        parse(reader, response);
        return response;
    }

    /**
     * Reads every block in one fixed order; a block that reads one field too many or too few
     * shifts every later read, so each later style would decode from the wrong bytes. A field is
     * written only when its block is present, so an object passed in through the Object overload
     * keeps its old value for each absent style. item_Style16 is the one exception and is
     * overwritten on every call.
     */
    public void parse(NetReader reader, ProtocolData.PortalItem_StyleALL response)
    {
        // Shared element count, reassigned from the stream before each list loop, so no value
        // carries over between lists. A marker is only tested against zero: for example a marker
        // of 3 still reads exactly one record, and 0 or -1 read nothing for that style.
        int count = 0;
        // 对象检测 start
        if (reader.readInt() > 0)
        {
            // Style1 is read by its own registered parser, which consumes its whole record from
            // this reader before control returns here.
            ProtocolData.PortalItem_Style1 item_Style1 = ProtocolData.getInstance().new PortalItem_Style1();
            // The factory is asked for a parser each time this block runs; this class does not
            // cache the returned parser.
            ProtocolParser parser = ProtocolParserFactory.createParser(ProtocolData.PortalItem_Style1.class);
            parser.parse(reader, item_Style1);
            // Assigned only after the child parse returns, so if that parser throws, item_Style1
            // is left unset. Inline blocks below assign first and then fill fields.
            response.item_Style1 = item_Style1;
        }

        if (reader.readInt() > 0)
        {
            // Built with a plain new, not through getInstance(), so this type must be a static
            // nested class; mixing the two forms fails to compile if the class kind changes.
            ProtocolData.PortalItem_Style2 item_Style2 = new ProtocolData.PortalItem_Style2();
            // The object is linked into the response before its fields are read, so if a read
            // fails partway the response holds a partly filled Style2.
            response.item_Style2 = item_Style2;
            // Each inline record's field reads sit between a recordBegin and a recordEnd on the
            // reader; the two calls stay paired so that the next marker is read after this record
            // is closed.
            reader.recordBegin();
            item_Style2.title = reader.readString();
            item_Style2.img = reader.readString();
            item_Style2.href = reader.readString();
            item_Style2.iD = reader.readString();
            item_Style2.maskImg = reader.readString();
            reader.recordEnd();
        }

        if (reader.readInt() > 0)
        {
            // Style3 is the longest flat record before Style4; its strings and ints are
            // interleaved, and the read type at each position must match the wire.
            ProtocolData.PortalItem_Style3 item_Style3 = ProtocolData.getInstance().new PortalItem_Style3();
            response.item_Style3 = item_Style3;
            reader.recordBegin();
            item_Style3.leftIcon = reader.readString();
            item_Style3.left = reader.readString();
            item_Style3.leftHref = reader.readString();
            item_Style3.rightIcon = reader.readString();
            item_Style3.right = reader.readString();
            item_Style3.rightHref = reader.readString();
            // hasSort is an int sitting between strings, so reading it as a string would misalign
            // every field that follows.
            item_Style3.hasSort = reader.readInt();
            item_Style3.iD = reader.readString();
            item_Style3.align = reader.readInt();
            item_Style3.img = reader.readString();
            item_Style3.maskImg = reader.readString();
            item_Style3.introduce = reader.readString();
            item_Style3.author = reader.readString();
            item_Style3.rightInfo = reader.readString();
            item_Style3.rightAction = reader.readString();
            // headNull and styleType are plain ints copied as sent, with no range check.
            item_Style3.headNull = reader.readInt();
            item_Style3.styleType = reader.readInt();
            item_Style3.star = reader.readString();
            item_Style3.cName = reader.readString();
            item_Style3.score = reader.readInt();
            item_Style3.leftIconBlack = reader.readString();
            item_Style3.newImageBlack = reader.readString();
            reader.recordEnd();
        }

        if (reader.readInt() > 0)
        {
            // Another plain new, so Style4 is also a static nested type.
            ProtocolData.PortalItem_Style4 item_Style4 = new ProtocolData.PortalItem_Style4();
            response.item_Style4 = item_Style4;
            reader.recordBegin();
            item_Style4.img = reader.readString();
            item_Style4.title = reader.readString();
            item_Style4.subTitleIcon = reader.readString();
            item_Style4.subTitle = reader.readString();
            item_Style4.introduce = reader.readString();
            item_Style4.updateInfo = reader.readString();
            item_Style4.star = reader.readString();
            item_Style4.statInfo = reader.readString();
            item_Style4.rightIcon = reader.readString();
            item_Style4.rightInfo = reader.readString();
            item_Style4.rightAction = reader.readString();
            item_Style4.href = reader.readString();
            item_Style4.iD = reader.readString();
            item_Style4.rightImg = reader.readString();
            item_Style4.rightImgText = reader.readString();
            item_Style4.backGroundHref = reader.readString();
            // Four ints come together here, after sixteen strings, and wordCount is the only int
            // at the end; this type sequence is part of the layout.
            item_Style4.imgType = reader.readInt();
            item_Style4.showType = reader.readInt();
            item_Style4.isRecommend = reader.readInt();
            item_Style4.rightModel = reader.readInt();
            item_Style4.msgCount = reader.readString();
            item_Style4.upCount = reader.readString();
            item_Style4.rewardCoin = reader.readString();
            item_Style4.chapterID = reader.readString();
            item_Style4.maskImg = reader.readString();
            item_Style4.cName = reader.readString();
            item_Style4.author = reader.readString();
            item_Style4.wordCount = reader.readInt();
            reader.recordEnd();
        }

        if (reader.readInt() > 0)
        {
            // Style5 is delegated to its registered parser, just as Style1 is.
            ProtocolData.PortalItem_Style5 item_Style5 = ProtocolData.getInstance().new PortalItem_Style5();
            ProtocolParser parser = ProtocolParserFactory.createParser(ProtocolData.PortalItem_Style5.class);
            parser.parse(reader, item_Style5);
            response.item_Style5 = item_Style5;
        }

        if (reader.readInt() > 0)
        {
            // Style6 is a flat record of seven strings, with no ints or lists.
            ProtocolData.PortalItem_Style6 item_Style6 = ProtocolData.getInstance().new PortalItem_Style6();
            response.item_Style6 = item_Style6;
            reader.recordBegin();
            item_Style6.upButton = reader.readString();
            item_Style6.centerButton = reader.readString();
            item_Style6.centerButtonAction = reader.readString();
            item_Style6.downButton = reader.readString();
            item_Style6.iD = reader.readString();
            item_Style6.upHref = reader.readString();
            item_Style6.downHref = reader.readString();
            reader.recordEnd();
        }

        if (reader.readInt() > 0)
        {
            // Style7 and Style8 are both delegated; each is assigned only after its parser
            // returns.
            ProtocolData.PortalItem_Style7 item_Style7 = ProtocolData.getInstance().new PortalItem_Style7();
            ProtocolParser parser = ProtocolParserFactory.createParser(ProtocolData.PortalItem_Style7.class);
            parser.parse(reader, item_Style7);
            response.item_Style7 = item_Style7;
        }

        if (reader.readInt() > 0)
        {
            ProtocolData.PortalItem_Style8 item_Style8 = ProtocolData.getInstance().new PortalItem_Style8();
            ProtocolParser parser = ProtocolParserFactory.createParser(ProtocolData.PortalItem_Style8.class);
            parser.parse(reader, item_Style8);
            response.item_Style8 = item_Style8;
        }

        if (reader.readInt() > 0)
        {
            // Style9 is built with a plain new but still filled by a factory parser, so that
            // parser must accept this instance through parse(reader, Object).
            ProtocolData.PortalItem_Style9 item_Style9 = new ProtocolData.PortalItem_Style9();
            ProtocolParser parser = ProtocolParserFactory.createParser(ProtocolData.PortalItem_Style9.class);
            parser.parse(reader, item_Style9);
            response.item_Style9 = item_Style9;
        }

        if (reader.readInt() > 0)
        {
            // Style10 carries player-style data; heroStar and heroAreaType are ints interleaved
            // with strings.
            ProtocolData.PortalItem_Style10 item_Style10 = ProtocolData.getInstance().new PortalItem_Style10();
            response.item_Style10 = item_Style10;
            reader.recordBegin();
            item_Style10.img = reader.readString();
            item_Style10.heroStarImg = reader.readString();
            item_Style10.heroLevelImg = reader.readString();
            // heroStar is an int between string fields; its value is stored as read.
            item_Style10.heroStar = reader.readInt();
            item_Style10.userAccount = reader.readString();
            item_Style10.statInfo = reader.readString();
            item_Style10.rightInfo = reader.readString();
            item_Style10.heroAreaType = reader.readInt();
            item_Style10.iD = reader.readString();
            item_Style10.userNameHref = reader.readString();
            item_Style10.extInfo = reader.readString();
            item_Style10.isVip = reader.readInt(); // 是否vip
            item_Style10.headFrameUrl = reader.readString();
            reader.recordEnd();
        }

        if (reader.readInt() > 0)
        {
            // Style11 is a list block. Its children come first and iD comes after them, so the
            // child count must be read before iD.
            ProtocolData.PortalItem_Style11 item_Style11 = ProtocolData.getInstance().new PortalItem_Style11();
            response.item_Style11 = item_Style11;
            // The child list is obtained from NetReaderListFactory.beginEmptyList with this
            // reader, before this block reads any field, and is attached to childList before it is
            // filled.
            List al_Item_Style11_child = NetReaderListFactory.beginEmptyList(reader);
            item_Style11.childList = al_Item_Style11_child;
            // The element count is read right after the list is obtained; zero or a negative value
            // skips the loop and leaves childList with no parsed children.
            count = reader.readInt();
            for (int i = 0; i < count; i++)
            {
                // Each child is its own record with its own recordBegin/recordEnd, nested inside
                // the Style11 block.
                ProtocolData.PortalItem_Style11_Child item_Style11_child = ProtocolData.getInstance().new PortalItem_Style11_Child();
                reader.recordBegin();
                item_Style11_child.lengthInfo = reader.readString();
                item_Style11_child.messageInfo = reader.readString();
                item_Style11_child.ticketInfo = reader.readString();
                reader.recordEnd();
                // add(i, …) inserts at index i; because i counts up from 0 and one element is
                // added per pass, children keep their wire order, provided the list started empty.
                al_Item_Style11_child.add(i, item_Style11_child);
            }
            // iD is read after the last child; for example, with count = 2 the order is two
            // three-string child records and then this string.
            item_Style11.iD = reader.readString();
            reader.recordEnd();
        }

        if (reader.readInt() > 0)
        {
            // Style12 reads four strings, then a counted list of reward items, then one trailing
            // string.
            ProtocolData.PortalItem_Style12 item_Style12 = ProtocolData.getInstance().new PortalItem_Style12();
            response.item_Style12 = item_Style12;
            reader.recordBegin();
            item_Style12.iD = reader.readString();
            item_Style12.userRewardMessageInfo = reader.readString();
            item_Style12.userRewardButtonCaption = reader.readString();
            item_Style12.userRewardActionUrl = reader.readString();
            // A new ArrayList is always assigned, so rewardItemList is non-null even when the
            // count is zero.
            item_Style12.rewardItemList = new ArrayList<ProtocolData.PortalItem_Style12_Child>();
            // The count is read only after the four leading strings; reading it earlier would
            // treat the first string as the count.
            count = reader.readInt();
            for (int i = 0; i < count; i++)
            {
                ProtocolData.PortalItem_Style12_Child item_Style12_child = ProtocolData.getInstance().new PortalItem_Style12_Child();
                reader.recordBegin();
                item_Style12_child.caption = reader.readString();
                item_Style12_child.rewardImgType = reader.readInt();
                item_Style12_child.getCoinCount = reader.readString();
                reader.recordEnd();
                // Indexes 0, 1, 2 … land on a list that grows by one each pass, so each add
                // appends.
                item_Style12.rewardItemList.add(i, item_Style12_child);
            }
            // giftDetailHref follows the children; with count = 0 it is the next string after the
            // count.
            item_Style12.giftDetailHref = reader.readString();
            reader.recordEnd();
        }

        if (reader.readInt() > 0)
        {
            // 滚动公告
            ProtocolData.PortalItem_Style13 item_Style13 = ProtocolData.getInstance().new PortalItem_Style13();
            // Style13 holds the same left/right fields as Style3, preceded by iD and followed by
            // three animation ints.
            response.item_Style13 = item_Style13;
            reader.recordBegin();

            item_Style13.iD = reader.readString();

            item_Style13.leftIcon = reader.readString();
            item_Style13.left = reader.readString();
            item_Style13.leftHref = reader.readString();
            item_Style13.rightIcon = reader.readString();
            item_Style13.right = reader.readString();
            item_Style13.rightHref = reader.readString();
            item_Style13.hasSort = reader.readInt();

            // Both timers are read as raw ints; any unit and any validation belong to their
            // consumers.
            item_Style13.animateTimer = reader.readInt();
            item_Style13.animateOneScreenTimer = reader.readInt();

            item_Style13.animateType = reader.readInt();
            reader.recordEnd();
        }

        if (reader.readInt() > 0)
        {
            // Style14 ends with maxLength and minLength as two ints, stored exactly as sent; no
            // order between them is checked.
            ProtocolData.PortalItem_Style14 item_Style14 = ProtocolData.getInstance().new PortalItem_Style14();
            response.item_Style14 = item_Style14;
            reader.recordBegin();
            item_Style14.iD = reader.readString();
            item_Style14.title = reader.readString();
            item_Style14.content = reader.readString();
            item_Style14.href = reader.readString();
            item_Style14.maxLength = reader.readInt();
            item_Style14.minLength = reader.readInt();
            reader.recordEnd();
        }

        if (reader.readInt() > 0)
        {
            // Style15 is a flat record with ten strings and two ints; resType is read as a string,
            // not an int.
            ProtocolData.PortalItem_Style15 item_Style15 = ProtocolData.getInstance().new PortalItem_Style15();
            response.item_Style15 = item_Style15;
            reader.recordBegin();
            item_Style15.iD = reader.readString();
            item_Style15.title = reader.readString();
            item_Style15.subTitle = reader.readString();
            item_Style15.img = reader.readString();
            item_Style15.href = reader.readString();
            item_Style15.author = reader.readString();
            item_Style15.resID = reader.readString();
            item_Style15.resType = reader.readString();
            item_Style15.introduction = reader.readString();
            // tagCount and defaultSelCount are stored as read and do not drive any loop here; no
            // tag list follows them in this record.
            item_Style15.tagCount = reader.readInt();
            item_Style15.defaultSelCount = reader.readInt();
            item_Style15.adminRecommendUrl = reader.readString();
            reader.recordEnd();
        }

        // Style16 由其自身的解析器读取，不带前置数量标记
        ProtocolParser style16Parser = ProtocolParserFactory.createParser(ProtocolData.PortalItem_Style16.class);
        // Unlike the delegated blocks above, this uses the parser's no-argument parse, which
        // builds its own object; the cast fails if that parser returns another type. item_Style16
        // is assigned on every call, whatever value comes back.
        response.item_Style16 = (ProtocolData.PortalItem_Style16) style16Parser.parse(reader);

        // Reading resumes with Style17's marker only after the Style16 parser has consumed its
        // part of the stream.
        if (reader.readInt() > 0)
        {
            // Style17 reads twelve strings, one int for hasUpVote, and then chapterID.
            ProtocolData.PortalItem_Style17 item_Style17 = ProtocolData.getInstance().new PortalItem_Style17();
            response.item_Style17 = item_Style17;
            reader.recordBegin();
            item_Style17.iD = reader.readString();
            item_Style17.title = reader.readString();
            item_Style17.subTitle = reader.readString();
            item_Style17.extendTitle = reader.readString();
            item_Style17.content = reader.readString();
            item_Style17.introduction = reader.readString();
            item_Style17.menuTitle = reader.readString();
            item_Style17.href = reader.readString();
            item_Style17.img = reader.readString();
            item_Style17.upCount = reader.readString();
            item_Style17.msgCount = reader.readString();
            item_Style17.rewardCoin = reader.readString();
            // hasUpVote is the only int in this record; its position between rewardCoin and
            // chapterID is fixed.
            item_Style17.hasUpVote = reader.readInt();
            item_Style17.chapterID = reader.readString();
            reader.recordEnd();
        }

        if (reader.readInt() > 0)
        {
            // Style18 reads num, then a counted list of image/link children, then type.
            ProtocolData.PortalItem_Style18 item_Style18 = ProtocolData.getInstance().new PortalItem_Style18();
            response.item_Style18 = item_Style18;
            reader.recordBegin();
            // num is read before the element count and is independent of it; the loop runs on
            // count, not on num.
            item_Style18.num = reader.readInt();
            // The new list is assigned to the field and to the raw local in one statement, so adds
            // through the local fill item_Style18.items.
            List al_Item_Style18_child = item_Style18.items = new ArrayList<ProtocolData.PortalItem_Style18_Child>();
            count = reader.readInt();
            for (int i = 0; i < count; i++)
            {
                ProtocolData.PortalItem_Style18_Child item_Style18_child = ProtocolData.getInstance().new PortalItem_Style18_Child();
                reader.recordBegin();
                item_Style18_child.img = reader.readString();
                item_Style18_child.href = reader.readString();
                reader.recordEnd();
                al_Item_Style18_child.add(i, item_Style18_child);
            }
            // type follows the last child; with count = 0 it is the next int after the count.
            item_Style18.type = reader.readInt();
            reader.recordEnd();
        }

        if (reader.readInt() > 0)
        {
            // Style19 has no fields outside its list; the block is only the counted child records.
            ProtocolData.PortalItem_Style19 item_Style19 = ProtocolData.getInstance().new PortalItem_Style19();
            response.item_Style19 = item_Style19;
            // beginEmptyList is assigned directly to an ArrayList of Style19 children here, so its
            // return type is inferred from the target.
            ArrayList<ProtocolData.PortalItem_Style19_Child> al_Item_Style19_child = NetReaderListFactory.beginEmptyList(reader);
            item_Style19.items = al_Item_Style19_child;
            count = reader.readInt();
            for (int i = 0; i < count; i++)
            {
                ProtocolData.PortalItem_Style19_Child item_Style19_child = ProtocolData.getInstance().new PortalItem_Style19_Child();
                reader.recordBegin();
                item_Style19_child.actionUrl = reader.readString();
                item_Style19_child.type = reader.readInt();
                item_Style19_child.newCount = reader.readInt();
                item_Style19_child.tips = reader.readString();
                reader.recordEnd();
                // Each child carries two ints, type and newCount, between actionUrl and tips.
                al_Item_Style19_child.add(i, item_Style19_child);
            }
            // This recordEnd follows the last child record and closes the Style19 block.
            reader.recordEnd();
        }

        if (reader.readInt() > 0)
        {
            // 滚动公告
            ProtocolData.PortalItem_Style20 item_Style20 = new ProtocolData.PortalItem_Style20();
            response.item_Style20 = item_Style20;
            reader.recordBegin();

            item_Style20.iD = reader.readString();

            item_Style20.leftIcon = reader.readString();
            item_Style20.left = reader.readString();
            item_Style20.leftHref = reader.readString();
            item_Style20.rightIcon = reader.readString();
            // Style20 reads content where Style13 reads right and rightHref, and it has no
            // hasSort, so the two layouts are not interchangeable.
            item_Style20.content = reader.readString();
            item_Style20.animateTimer = reader.readInt();
            item_Style20.animateOneScreenTimer = reader.readInt();
            item_Style20.animateType = reader.readInt();
            // contentHref comes after the three animation ints, not next to content.
            item_Style20.contentHref = reader.readString();
            reader.recordEnd();
        }

        if (reader.readInt() > 0)
        {
            // Style41 identifies the book with a 64-bit readInt64, while pricePerThousand and
            // cellType are 32-bit ints.
            ProtocolData.PortalItem_Style41 item_Style41 = ProtocolData.getInstance().new PortalItem_Style41();
            response.item_Style41 = item_Style41;
            reader.recordBegin();
            item_Style41.bookId = reader.readInt64();
            item_Style41.bookName = reader.readString();
            item_Style41.bookImg = reader.readString();
            item_Style41.maskImg = reader.readString();
            item_Style41.bookHref = reader.readString();
            item_Style41.pricePerThousand = reader.readInt();
            item_Style41.cellType = reader.readInt();
            reader.recordEnd();
        }
        // 分类标签集合
        if (reader.readInt() > 0)
        {
            // Style42 reads one tag per item: an int id, four strings and an int styleType.
            ProtocolData.PortalItem_Style42 item_Style42 = ProtocolData.getInstance().new PortalItem_Style42();
            response.item_Style42 = item_Style42;
            reader.recordBegin();

            item_Style42.tagId = reader.readInt();
            item_Style42.tagName = reader.readString();
            item_Style42.tagLink = reader.readString();
            item_Style42.tagColor = reader.readString();
            item_Style42.icon = reader.readString();
            item_Style42.desc = reader.readString();
            item_Style42.styleType = reader.readInt();
            reader.recordEnd();
        }
        // 打赏公告
        if (reader.readInt() > 0)
        {
            // Style43 reads three 64-bit values (id, bookId, sendUserId) mixed with strings, so
            // the read width at each position must match the wire.
            ProtocolData.PortalItem_Style43 item_Style43 = ProtocolData.getInstance().new PortalItem_Style43();
            response.item_Style43 = item_Style43;
            reader.recordBegin();

            item_Style43.id = reader.readInt64();
            item_Style43.bookId = reader.readInt64();
            item_Style43.bookName = reader.readString();
            item_Style43.authorName = reader.readString();
            item_Style43.bookImg = reader.readString();
            item_Style43.sendType = reader.readString();
            item_Style43.sendUserId = reader.readInt64();
            item_Style43.sendUserName = reader.readString();
            item_Style43.maskImg = reader.readString();
            item_Style43.href = reader.readString();
            item_Style43.bookHref = reader.readString();
            // The animation ints come between the href fields and content, and this record names
            // its type field enumAnimateType.
            item_Style43.animateTimer = reader.readInt();
            item_Style43.animateOneScreenTimer = reader.readInt();
            item_Style43.enumAnimateType = reader.readInt();
            item_Style43.content = reader.readString();
            item_Style43.leftIcon = reader.readString();
            item_Style43.left = reader.readString();
            item_Style43.leftHref = reader.readString();
            item_Style43.contentHref = reader.readString();
            item_Style43.rightIcon = reader.readString();
            // isVip is kept as an int here; Style55 turns its own isVip into a boolean.
            item_Style43.isVip = reader.readInt();
            item_Style43.headFrameUrl = reader.readString();
            reader.recordEnd();
        }

        // Tab标签
        if (reader.readInt() > 0)
        {
            // Style44 is a short record of two strings and an int tagStyle.
            ProtocolData.PortalItem_Style44 item_Style44 = ProtocolData.getInstance().new PortalItem_Style44();
            response.item_Style44 = item_Style44;
            reader.recordBegin();

            item_Style44.tagName = reader.readString();
            item_Style44.tagLink = reader.readString();
            item_Style44.tagStyle = reader.readInt();
            reader.recordEnd();
        }

        if (reader.readInt() > 0)
        {
            // Style45 reads eight fields, then a discount flag and a value.
            ProtocolData.PortalItem_Style45 item_Style45 = ProtocolData.getInstance().new PortalItem_Style45();
            response.item_Style45 = item_Style45;
            reader.recordBegin();
            item_Style45.title = reader.readString();
            item_Style45.subTitle = reader.readString();
            item_Style45.introduce = reader.readString();
            item_Style45.href = reader.readString();
            item_Style45.hasSort = reader.readInt();
            item_Style45.img = reader.readString();
            item_Style45.maskImg = reader.readString();
            item_Style45.cellNull = reader.readInt();

            // Only a readBool result equal to 1 becomes true; for example, 0 and 2 both give
            // false.
            item_Style45.isDiscount = reader.readBool() == 1;
            // discount is read whatever the flag says, so the field is always present on the wire.
            item_Style45.discount = reader.readInt();

            reader.recordEnd();
        }
        // 左大右小 style
        if (reader.readInt() > 0)
        {
            // Style46 reads five header strings, then a counted list of book entries, and nothing
            // after the list.
            ProtocolData.PortalItem_Style46 item_Style46 = ProtocolData.getInstance().new PortalItem_Style46();
            response.item_Style46 = item_Style46;
            reader.recordBegin();
            item_Style46.leftImg = reader.readString();
            item_Style46.title = reader.readString();
            item_Style46.subTitle = reader.readString();
            item_Style46.href = reader.readString();
            item_Style46.rightImg = reader.readString();
            // The list is created before the count is read, so item is non-null even for zero
            // entries.
            item_Style46.item = new ArrayList<ProtocolData.PortalItem_Style46_Child>();

            count = reader.readInt();

            for (int i = 0; i < count; i++)
            {
                // Each book entry is its own nested record of 28 fields mixing strings, ints,
                // 64-bit ints and floats.
                ProtocolData.PortalItem_Style46_Child item_Style46_Item = ProtocolData.getInstance().new PortalItem_Style46_Child();

                reader.recordBegin();

                item_Style46_Item.bookName = reader.readString();
                // bookId and, below, rewardCount use readInt64, while categoryId and clickNum are
                // 32-bit ints.
                item_Style46_Item.bookId = reader.readInt64();
                item_Style46_Item.authorName = reader.readString();
                // wordCount and score are floats, so their reads must stay readFloat to keep later
                // fields aligned.
                item_Style46_Item.wordCount = reader.readFloat();
                item_Style46_Item.categoryName = reader.readString();
                item_Style46_Item.categoryId = reader.readInt();
                item_Style46_Item.score = reader.readFloat();
                item_Style46_Item.rewardCount = reader.readInt64();
                item_Style46_Item.bookDetail = reader.readString();
                item_Style46_Item.clickNum = reader.readInt();
                item_Style46_Item.hasSort = reader.readInt();
                item_Style46_Item.introduce = reader.readString();
                item_Style46_Item.bookImg = reader.readString();
                item_Style46_Item.maskImg = reader.readString();
                item_Style46_Item.href = reader.readString();
                item_Style46_Item.star = reader.readString();
                item_Style46_Item.pricePerThousand = reader.readInt();
                item_Style46_Item.statInfo = reader.readString();
                item_Style46_Item.subTitle = reader.readString();
                item_Style46_Item.subTitleIcon = reader.readString();
                item_Style46_Item.rightIcon = reader.readString();
                item_Style46_Item.right = reader.readString();
                item_Style46_Item.rightInfo = reader.readString();
                item_Style46_Item.rightAction = reader.readString();
                item_Style46_Item.left = reader.readString();
                item_Style46_Item.leftHref = reader.readString();
                item_Style46_Item.align = reader.readInt();
                item_Style46_Item.updateInfo = reader.readString();
                reader.recordEnd();
                // Entries are added in wire order because index i always equals the number of
                // entries added before it.
                item_Style46.item.add(i, item_Style46_Item);
            }
            reader.recordEnd();
        }
        // 分类频道-评论
        if (reader.readInt() > 0)
        {
            // Style47 reads four strings; total is kept as text, not parsed into a number.
            ProtocolData.PortalItem_Style47 item_Style47 = ProtocolData.getInstance().new PortalItem_Style47();
            response.item_Style47 = item_Style47;
            reader.recordBegin();
            item_Style47.imgUrl = reader.readString();
            item_Style47.title = reader.readString();
            item_Style47.total = reader.readString();
            item_Style47.actionUrl = reader.readString();
            reader.recordEnd();
        }
        // 分类频道-评论头像
        if (reader.readInt() > 0)
        {
            // Style48 reads a counted list of avatar children, then rightText and actionUrl.
            ProtocolData.PortalItem_Style48 item_Style48 = ProtocolData.getInstance().new PortalItem_Style48();
            response.item_Style48 = item_Style48;
            // As in Style11, the list comes from beginEmptyList, which gets the reader before this
            // block reads anything, and it is bound to imgList before filling.
            List al_Item_Style48_child = NetReaderListFactory.beginEmptyList(reader);
            item_Style48.imgList = (al_Item_Style48_child);
            count = reader.readInt();
            for (int i = 0; i < count; i++)
            {
                ProtocolData.PortalItem_Style48_Child item_Style48_child = ProtocolData.getInstance().new PortalItem_Style48_Child();
                reader.recordBegin();
                item_Style48_child.headUrl = reader.readString();
                item_Style48_child.levelUrl = reader.readString();
                // Each avatar child has one int, isVip, between levelUrl and headFrameUrl.
                item_Style48_child.isVip = reader.readInt();
                item_Style48_child.headFrameUrl = reader.readString();
                reader.recordEnd();
                al_Item_Style48_child.add(i, item_Style48_child);
            }
            // The two trailing strings come after every child; with count = 3 they follow the
            // third child record.
            item_Style48.rightText = reader.readString();
            item_Style48.actionUrl = reader.readString();
            reader.recordEnd();
        }
        //评论广告位
        if (reader.readInt() > 0)
        {
            // Style49 is five strings in title, titleUrl, content, contentUrl, subContent order.
            ProtocolData.PortalItem_Style49 item_Style49 = ProtocolData.getInstance().new PortalItem_Style49();
            response.item_Style49 = item_Style49;
            reader.recordBegin();
            item_Style49.title = reader.readString();
            item_Style49.titleUrl = reader.readString();
            item_Style49.content = reader.readString();
            item_Style49.contentUrl = reader.readString();
            item_Style49.subContent = reader.readString();
            reader.recordEnd();
        }

        //图书筛选Grid
        if (reader.readInt() > 0)
        {
            // Style50 reads a title, two lists in a row and then action and cID; each list has its
            // own count.
            ProtocolData.PortalItem_Style50 item_Style50 = ProtocolData.getInstance().new PortalItem_Style50();
            response.item_Style50 = item_Style50;
            reader.recordBegin();
            item_Style50.title = reader.readString();
            item_Style50.selectCol1 = new ArrayList<ProtocolData.PortalItem_Style50_Child>();
            // This count covers only selectCol1; it is overwritten below before selectCol2 is
            // read.
            count = reader.readInt();

            for (int i = 0; i < count; i++)
            {
                ProtocolData.PortalItem_Style50_Child ScreinInfo1 = ProtocolData.getInstance().new PortalItem_Style50_Child();

                reader.recordBegin();
                ScreinInfo1.name = reader.readString();
                ScreinInfo1.value = reader.readString();
                reader.recordEnd();
                item_Style50.selectCol1.add(i, ScreinInfo1);
            }
            // selectCol2 starts as a new list, so both lists are non-null even when both counts
            // are zero.
            item_Style50.selectCol2 = new ArrayList<ProtocolData.PortalItem_Style50_Child>();
            // For example, counts 2 and 1 mean two name/value records for selectCol1, then this
            // int, then one record for selectCol2.
            count = reader.readInt();
            for (int i = 0; i < count; i++)
            {
                ProtocolData.PortalItem_Style50_Child ScreinInfo2 = ProtocolData.getInstance().new PortalItem_Style50_Child();
                reader.recordBegin();
                ScreinInfo2.name = reader.readString();
                ScreinInfo2.value = reader.readString();
                reader.recordEnd();
                item_Style50.selectCol2.add(i, ScreinInfo2);
            }

            // action and cID follow both lists; cID is the block's only int field.
            item_Style50.action = reader.readString();
            item_Style50.cID = reader.readInt();
            reader.recordEnd();
        }
        if (reader.readInt() > 0)
        {
            // Style51 reads a counted list of single-image children, then seven strings and one
            // int flag.
            ProtocolData.PortalItem_Style51 item_Style51 = ProtocolData.getInstance().new PortalItem_Style51();
            response.item_Style51 = item_Style51;
            // The imgs list comes from beginEmptyList and is attached before filling, like the
            // other beginEmptyList blocks.
            List al_Item_Style51_child = NetReaderListFactory.beginEmptyList(reader);
            item_Style51.imgs = al_Item_Style51_child;
            count = reader.readInt();
            for (int i = 0; i < count; i++)
            {
                ProtocolData.PortalItem_Style51_Item item_Style51_child = ProtocolData.getInstance().new PortalItem_Style51_Item();
                reader.recordBegin();
                item_Style51_child.img = reader.readString();
                reader.recordEnd();
                al_Item_Style51_child.add(i, item_Style51_child);
            }
            item_Style51.title = reader.readString();
            item_Style51.subTitle = reader.readString();
            item_Style51.statInfo = reader.readString();
            item_Style51.introduce = reader.readString();
            item_Style51.jumpLink = reader.readString();
            item_Style51.btnText = reader.readString();
            item_Style51.btnlink = reader.readString();
            // isShowRightIcon is stored as an int and not turned into a boolean.
            item_Style51.isShowRightIcon = reader.readInt();
            reader.recordEnd();
        }

        if (reader.readInt() > 0)
        {
            // Style52 is a flat record of five strings.
            ProtocolData.PortalItem_Style52 item_style52 = ProtocolData.getInstance().new PortalItem_Style52();
            response.item_Style52 = item_style52;
            reader.recordBegin();
            item_style52.imgUrl = reader.readString(); //封面
            item_style52.title = reader.readString();  //标题
            item_style52.playTotal = reader.readString(); //播放数量
            item_style52.actionUrl = reader.readString(); //跳转链接
            item_style52.bookIcon = reader.readString(); //书籍icon
            reader.recordEnd();
        }

        if (reader.readInt() > 0)
        {
            // Style53 reads six strings; chapterNum and playTotal are text fields, not numbers.
            ProtocolData.PortalItem_Style53 item_style53 = ProtocolData.getInstance().new PortalItem_Style53();
            response.item_Style53 = item_style53;
            reader.recordBegin();
            item_style53.imgUrl = reader.readString(); //封面
            item_style53.title = reader.readString();  //标题
            item_style53.intro = reader.readString(); //简介
            item_style53.chapterNum = reader.readString(); //章数
            item_style53.playTotal = reader.readString(); //播放总时长
            item_style53.actionUrl = reader.readString(); //跳转链接
            reader.recordEnd();
        }

        if (reader.readInt() > 0)
        {
            // Style54 reads only three strings: image, text and action.
            ProtocolData.PortalItem_Style54 item_Style54 = ProtocolData.getInstance().new PortalItem_Style54();
            response.item_Style54 = item_Style54;
            reader.recordBegin();
            item_Style54.imgUrl = reader.readString(); //图片地址
            item_Style54.title = reader.readString();  //文本
            item_Style54.actionUrl = reader.readString(); //跳转
            reader.recordEnd();
        }
        if (reader.readInt() > 0)
        {
            // Style55 mixes strings with one boolean flag.
            ProtocolData.PortalItem_Style55 item_Style55 = ProtocolData.getInstance().new PortalItem_Style55();
            response.item_Style55 = item_Style55;
            reader.recordBegin();
            item_Style55.headImgUrl = reader.readString(); //头像地址
            item_Style55.userName = reader.readString();
            // As in Style45, only a readBool value of 1 gives true.
            item_Style55.isVip = reader.readBool() == 1;
            item_Style55.subTitle = reader.readString(); //听书时长
            item_Style55.btnText = reader.readString();  //按钮文字
            item_Style55.btnLink = reader.readString();  //跳转链接
            item_Style55.headFrameUrl = reader.readString();  //头像相框地址
            reader.recordEnd();
        }

        if (reader.readInt() > 0)
        {
            // Style56 reads four strings: icon, title, subTitle and url.
            ProtocolData.PortalItem_Style56 item_Style56 = ProtocolData.getInstance().new PortalItem_Style56();
            response.item_Style56 = item_Style56;
            reader.recordBegin();
            item_Style56.icon = reader.readString();
            item_Style56.title = reader.readString();
            item_Style56.subTitle = reader.readString();
            item_Style56.url = reader.readString();
            reader.recordEnd();
        }
        if (reader.readInt() > 0)
        {
            // Style57 reads selectCol1 as flat name/value pairs, then selectCol2 as groups that
            // each have their own pairs and a channel int, and ends with action.
            ProtocolData.PortalItem_Style57 item_style57 = ProtocolData.getInstance().new PortalItem_Style57();
            response.item_Style57 = item_style57;

            // selectCol1 comes from beginEmptyList and is filled with Style50 child objects, the
            // same element type that Style50 uses.
            item_style57.selectCol1 = NetReaderListFactory.beginEmptyList(reader);

            count = reader.readInt();

            for (int i = 0; i < count; i++)
            {
                ProtocolData.PortalItem_Style50_Child ScreinInfo1 = ProtocolData.getInstance().new PortalItem_Style50_Child();

                reader.recordBegin();
                ScreinInfo1.name = reader.readString();
                ScreinInfo1.value = reader.readString();
                reader.recordEnd();
                item_style57.selectCol1.add(i, ScreinInfo1);
            }

            // selectCol2 holds Style57 groups, unlike selectCol1, which holds plain name/value
            // pairs.
            item_style57.selectCol2 = new ArrayList<ProtocolData.PortalItem_Style57_Child>();
            count = reader.readInt();
            for (int i = 0; i < count; i++)
            {
                ProtocolData.PortalItem_Style57_Child ScreinInfo2 = ProtocolData.getInstance().new PortalItem_Style57_Child();
                reader.recordBegin();
                ScreinInfo2.name = reader.readString();
                ScreinInfo2.child = new ArrayList<ProtocolData.PortalItem_Style50_Child>();
                // The inner count is kept in its own itemCount so that count, which still bounds
                // the outer loop, is not overwritten.
                int itemCount = reader.readInt();
                // For example, count = 2 with a first itemCount of 3 reads the first group's name,
                // three pairs and its channel, and then the whole second group.
                for (int j = 0; j < itemCount; j++)
                {
                    ProtocolData.PortalItem_Style50_Child child = ProtocolData.getInstance().new PortalItem_Style50_Child();

                    reader.recordBegin();
                    child.name = reader.readString();
                    child.value = reader.readString();
                    reader.recordEnd();

                    ScreinInfo2.child.add(j, child);
                }

                // channel comes after a group's pairs and before that group's recordEnd.
                ScreinInfo2.channel = reader.readInt();
                reader.recordEnd();
                item_style57.selectCol2.add(i, ScreinInfo2);
            }

            // action is the last field of the whole composite; nothing is read after this block.
            item_style57.action = reader.readString();
            reader.recordEnd();
        }

    }

    @Override
    public Object generateObject()
    {
        // Object creation is handed to ProtocolObjectFactory with this parser as the argument.
        return ProtocolObjectFactory.createObject(this);
    }
}
