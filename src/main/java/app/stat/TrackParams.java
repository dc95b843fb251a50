/*
 * Mutable parameter bag for a tracking report, filled through the nested builder; fields left
 * unset stay null, and type falls back to DEFAULT_TYPE.
 */
package app.stat;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 目的：用于定义上报的参数结构
 */
public class TrackParams {
    /**
     * Not final: the type initializer reads it as each instance is created, so changing it affects
     * only params built afterwards.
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
     * Boxed, so an unset rank stays null and can be told apart from 0.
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

    /** The server's tracking data of the reported item, sent with the event as given. */
    public String sensorsData;

    public TrackParams() {
    }

    /**
     * Wraps one TrackParams created in its constructor; every setter writes into it and returns
     * the builder for chaining.
     */
    public static class ReportParamsBuilder {
        public TrackParams params;

        public ReportParamsBuilder() {
            super();
            params = new TrackParams();
        }

        /**
         * Equivalent to calling new ReportParamsBuilder().
         */
        public static ReportParamsBuilder create() {
            return new ReportParamsBuilder();
        }

        /**
         * Returns that same instance, not a copy: setters called after build still change it, and
         * calling build twice returns one object.
         */
        public TrackParams build() {
            return params;
        }

        public ReportParamsBuilder setChapterId(String chapterId) {
            params.chapterId = chapterId;
            return this;
        }

        public ReportParamsBuilder setTag(String tag) {
            params.tag = tag;
            return this;
        }

        public ReportParamsBuilder setExtraInfo(String extraInfo) {
            this.params.extraInfo = extraInfo;
            return this;
        }

        public ReportParamsBuilder setLabel(String label) {
            this.params.label = label;
            return this;
        }

        public ReportParamsBuilder setBookId(String bookId) {
            this.params.bookId = bookId;
            return this;
        }

        /**
         * Overrides the DEFAULT_TYPE value the instance got at construction.
         */
        public ReportParamsBuilder setType(int type) {
            this.params.type = type;
            return this;
        }

        public ReportParamsBuilder setSourcePage(String pageId) {
            this.params.sourcePage = pageId;
            return this;
        }

        public ReportParamsBuilder setTargetPage(String pageId) {
            this.params.targetPage = pageId;
            return this;
        }

        /**
         * The int is boxed into rank, so once it is set, rank is never null.
         */
        @NotNull
        public ReportParamsBuilder setRank(int rank) {
            this.params.rank = rank;
            return this;
        }

        public ReportParamsBuilder setSensorsData(String sensorsData) {
            this.params.sensorsData = sensorsData;
            return this;
        }

        public ReportParamsBuilder setAction(String action) {
            this.params.action = action;
            return this;
        }

        /**
         * Stores the caller's list as given, so later edits to that list show up in the params.
         */
        public ReportParamsBuilder setTagList(List<String> tagList) {
            this.params.tagList = tagList;
            return this;
        }
    }
}
