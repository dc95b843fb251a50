/*
 * Plain data holder for a book shown with its tags, carrying display text, a protocol corner mark
 * and no behaviour; fields start null or zero.
 */
package app.model3;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.TagInfo;

import java.util.ArrayList;

public class TagBookInfo {

    public long id;

    public String cover;

    public String author;

    public String name;

    public String intro;

    public String status;

    public ArrayList<TagInfo> tags;

    public ProtocolData.CornerMarkDto cornerMark;
}
