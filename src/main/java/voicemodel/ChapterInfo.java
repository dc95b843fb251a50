package voicemodel;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapter the voice player plays: its id, its voices (one per quality), its price flags and
 * where playback starts and stands (ms); duration is in seconds.
 */
public class ChapterInfo {
    public String chapterId = "";
    public String chapterName = "";
    public String xmlyAlbumId = "";
    public List<ProtocolData.Response_1009_VoiceInfo> voices;
    public String payType = "";
    public String freeFlag = "";
    public int index;
    public String coin = "";
    public int duration;
    public int position;
    public int startPosition;

    public ChapterInfo(int index) {
        this.index = index;
    }

    /** Makes this the given chapter of the server's chapter list. */
    public void addChapter(ProtocolData.Response_1009_PandaChapterInfoForBinary chapter) {
        if (chapter == null) {
            return;
        }
        chapterId = chapter.id;
        chapterName = chapter.name;
        try {
            index = Integer.parseInt(chapter.index.trim());
        } catch (RuntimeException e) {
            // a chapter without a numeric index keeps the previous one
        }
        coin = chapter.coin;
        voices = chapter.voices == null ? new ArrayList<ProtocolData.Response_1009_VoiceInfo>() : chapter.voices;
        position = 0;
        duration = voices.isEmpty() ? 0 : voices.get(0).voice_length;
    }

    /** Takes a refreshed copy of the same chapter. */
    public void update(ProtocolData.Response_1009_PandaChapterInfoForBinary chapter) {
        addChapter(chapter);
    }
}
