/*
 * Parses a search-filter response from NetReader bytes into a list of filters, each with its own
 * list of selectable options, plus a tooltip. Reads follow wire order strictly: each nested record
 * is wrapped in recordBegin and recordEnd, so adding or moving a read shifts every field after it.
 * The SuperTable annotation declares table version 3 and is kept at runtime.
 */
package com.tormelin.netprotocol;

import com.tormelin.netprotocol.netreader.NetReader;

import java.util.ArrayList;

@SuperTable(version = 3)
public class NdSearchFilterData extends SuperByteNdData {
    private static final long serialVersionUID = 1332420995282622383L;
    public ArrayList<SearchFilter> searchFilters;
    public String toolTip;

    public NdSearchFilterData(byte[] dynData) {
        super(dynData);
    }

    @Override
    public void parseData(byte[] dynData) {
        NetReader fd = new NetReader(dynData);
        if (fd.check()) {
            // resultState is set to 10000 whenever the reader check passes, before any field is
            // read; when the check fails nothing is assigned and searchFilters stays null.
            this.resultState = 10000;
            int seFilterCount = fd.readInt();
            // A zero outer count skips the body, leaving searchFilters and toolTip null rather
            // than empty.
            if (seFilterCount != 0) {
                fd.recordBegin();
                this.actionID = fd.readString();
                this.applicationID = fd.readString();
                this.nextUpdateTimeSpan = fd.readInt();
                int sfCount = fd.readInt();
                // The count sizes the list up front; a negative count makes the ArrayList
                // constructor throw IllegalArgumentException.
                this.searchFilters = new ArrayList<SearchFilter>(sfCount);
                for (int i = 0; i < sfCount; i++) {
                    fd.recordBegin();
                    SearchFilter searchFilter = new SearchFilter();
                    searchFilter.title = fd.readString();
                    searchFilter.displayModel = NdDataConst.DisplayModel.toDisplayModel(fd.readInt());
                    searchFilter.selectModel = NdDataConst.SelectModel.toSelectModel(fd.readInt());
                    int sfiCount = fd.readInt();
                    searchFilter.searchFilterInfos = new ArrayList<SearchFilterInfo>(sfiCount);
                    for (int j = 0; j < sfiCount; j++) {
                        fd.recordBegin();
                        SearchFilterInfo searchFilterInfo = new SearchFilterInfo();
                        searchFilterInfo.name = fd.readString();
                        searchFilterInfo.count = fd.readString();
                        searchFilterInfo.href = fd.readString();
                        searchFilter.searchFilterInfos.add(searchFilterInfo);
                        fd.recordEnd();
                    }
                    // showFormName is read after the option loop has closed every option record,
                    // so it belongs to the filter record and not to any option.
                    searchFilter.showFormName = NdDataConst.ShowFormName.toShowFormName(fd.readString());
                    searchFilters.add(searchFilter);
                    fd.recordEnd();
                }
                // toolTip comes after all filter records but still inside the outer record.
                this.toolTip = fd.readString();

                fd.recordEnd();
            }
        }
    }

    public static class SearchFilter extends Args {

        private static final long serialVersionUID = 1L;
        public String title;
        public NdDataConst.DisplayModel displayModel;
        public NdDataConst.SelectModel selectModel;
        public ArrayList<SearchFilterInfo> searchFilterInfos;
        public int showFormName;
    }

    public static class SearchFilterInfo extends Args {
        private static final long serialVersionUID = 1L;

        /**
         * isSelected starts false in both constructors; the three-argument one relies on the field
         * default.
         */
        public SearchFilterInfo() {
            this.isSelected = false;
        }

        public SearchFilterInfo(String name, String count, String href) {
            this.name = name;
            this.count = count;
            this.href = href;
        }

        public String name;
        public String count;
        public String href;
        /**
         * 是否已经被选中了
         */
        public boolean isSelected;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // isSelected is left out of the text.
            sb.append("SearchFilterInfo [").append("name=").append(name).append(", count=").append(count)
                    .append(", href=").append(href).append("]");
            return sb.toString();
        }
    }
}
