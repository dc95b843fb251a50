/*
 * Holds reward entries in an inner Entry type whose equality and hash use the same four fields;
 * parseData is overridden with an empty body, so it reads nothing from the bytes.
 */
package com.tormelin.netprotocol;

public class NdRewardData extends BaseNdData {
    @Override
    public void parseData(byte[] dynData) {
    }

    /**
     * Entry is a non-static inner class, so each instance needs an enclosing NdRewardData to be
     * created.
     */
    public class Entry {
        public String actionUrl;
        public String addTime;
        public String author;
        public String resImg;
        public String resName;
        public int rewardCount;

        private NdRewardData getOuterType() {
            return NdRewardData.this;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null) {
                return false;
            }
            // Comparing getClass() instead of using instanceof means an Entry subclass never
            // equals a plain Entry.
            if (getClass() != o.getClass()) {
                return false;
            }
            Entry other = (Entry) o;
            // Only addTime, resName, rewardCount and author decide equality; actionUrl and resImg
            // are ignored, so two entries that differ only in those count as equal.
            if (addTime == null) {
                if (other.addTime != null) {
                    return false;
                }
            } else if (!addTime.equals(other.addTime)) {
                return false;
            }
            if (resName == null) {
                if (other.resName != null) {
                    return false;
                }
            } else if (!resName.equals(other.resName)) {
                return false;
            }
            if (rewardCount != other.rewardCount) {
                return false;
            }
            if (author == null) {
                if (other.author != null) {
                    return false;
                }
            } else if (!author.equals(other.author)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int prime = 31;
            int result = 1;
            // Uses the same four fields as equals, so equal entries get equal hashes. With all
            // three strings null and rewardCount 0 the result goes from 1 to 31, 961, 29791, then
            // 923521.
            result = prime * result + ((addTime == null) ? 0 : addTime.hashCode());
            result = prime * result + ((resName == null) ? 0 : resName.hashCode());
            result = prime * result + rewardCount;
            result = prime * result + ((author == null) ? 0 : author.hashCode());
            return result;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("resName: ").append(resName).append(", ticketCount: ").append(rewardCount).append(", resImg: ")
                    .append(resImg).append(", addTime: ").append(addTime).append(", actionUrl: ").append(actionUrl)
                    .append(", author: ").append(author);
            return sb.toString();
        }
    }
}
