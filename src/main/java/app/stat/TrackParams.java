package app.stat;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 目的：用于定义上报的参数结构
 */
public class TrackParams {
    /**
     * Mutable and shared by every instance; -1 marks an unset type.
     */
    public static int DEFAULT_TYPE = -1;
    /**
     * 事件类型
     */
    public int type = DEFAULT_TYPE;
    /**
     * 来源页面ID
     */
    public String sourcePage;

    /**
     * 目标页面ID，用于标识目标页面ID.
     */
    public String targetPage;

    /**
     * 图书ID
     */
    public String bookId;

    /**
     * 章节ID
     */
    public String chapterId;

    /**
     * Boxed, so null means no rank was set, unlike type, which uses -1.
     */
    public Integer rank;
    public String action;

    public String label;

    public List<String> tagList;
    public String tag;
    /**
     * 扩展信息
     */
    public String extraInfo = null;

    public String category;

    public TrackParams() {
    }

    /**
     * Fluent builder; build returns the same mutable instance, so later setter calls still change
     * an event that has already been built.
     */
    public static class ReportParamsBuilder {
        /**
         * Created in the constructor, so it is never null.
         */
        public TrackParams event;

        public ReportParamsBuilder() {
            super();
            event = new TrackParams();
        }

        public static ReportParamsBuilder create() {
            return new ReportParamsBuilder();
        }

        public TrackParams build() {
            return event;
        }

        public ReportParamsBuilder setChapterId(String chapterId) {
            event.chapterId = chapterId;
            return this;
        }

        public ReportParamsBuilder setTag(String tag) {
            event.tag = tag;
            return this;
        }

        public ReportParamsBuilder setExtraInfo(String extraInfo) {
            this.event.extraInfo = extraInfo;
            return this;
        }

        public ReportParamsBuilder setLabel(String label) {
            this.event.label = label;
            return this;
        }

        public ReportParamsBuilder setBookId(String bookId) {
            this.event.bookId = bookId;
            return this;
        }

        public ReportParamsBuilder setType(int type) {
            this.event.type = type;
            return this;
        }

        public ReportParamsBuilder setSourcePage(String pageId) {
            this.event.sourcePage = pageId;
            return this;
        }

        public ReportParamsBuilder setTargetPage(String pageId) {
            this.event.targetPage = pageId;
            return this;
        }

        @NotNull
        public ReportParamsBuilder setRank(int rank) {
            this.event.rank = rank;
            return this;
        }

        public ReportParamsBuilder setAction(String action) {
            this.event.action = action;
            return this;
        }

        /**
         * Stores the caller's list as given, so later edits to that list show up in the event.
         */
        public ReportParamsBuilder setTagList(List<String> tagList) {
            this.event.tagList = tagList;
            return this;
        }
    }
}
