/*
 * Response type whose inner Entry class holds one record of resource, ticket, author and gift
 * display fields, with equality limited to four of them.
 */
package com.tormelin.netprotocol;

public class NdMonthTicketData extends BaseNdData {
	/**
	 * Entry is a non-static inner class, so creating one needs an enclosing instance (outer.new
	 * Entry()).
	 */
	public class Entry {
		/**
		 * 月票资源名称
		 */
		public String resName;
		/**
		 * 月票数量
		 */
		public int ticketCount;
		/**
		 * 图片URl
		 */
		public String resImg;
		/**
		 * 日期
		 */
		public String addTime;
		/**
		 * 跳转URL
		 */
		public String actionUrl;
		/**
		 * 作者
		 */
		public String author;
		
		/**
		 * 礼物名称
		 */
		public String giftName;
		/**
		 * 礼物图标
		 */
		public String giftIcon;

		/**
		 * 奖励值
		 */
		public String rewardNum;

		/**
		 * 奖励值文本
		 */
		public String rewardNumStr;

		/**
		 * 礼物类型
		 */
		public int giftType;
	
		/**
		 * 礼物数量文本
		 */
		public String giftNumStr;
		
		public int giftNum;

		private NdMonthTicketData getOuterType() {
			return NdMonthTicketData.this;
		}

		@Override
		public boolean equals(Object other) {
			if (this == other)
				return true;
			if (other == null)
				return false;
			if (getClass() != other.getClass())
				return false;
			Entry other1 = (Entry) other;
			if (addTime == null) {
				if (other1.addTime != null)
					return false;
			} else if (!addTime.equals(other1.addTime))
				return false;
			if (resName == null) {
				if (other1.resName != null)
					return false;
			} else if (!resName.equals(other1.resName))
				return false;
			if (ticketCount != other1.ticketCount)
				return false;
			if (author == null ? other1.author != null : !author.equals(other1.author))
				return false;
				return true;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + (addTime == null ? 0 : addTime.hashCode());
			result = prime * result + (resName == null ? 0 : resName.hashCode());
			result = prime * result + (author == null ? 0 : author.hashCode());
			result = prime * result + ticketCount;
			return result;
		}

		@Override
		public String toString() {
			return "resName: " + resName + ", ticketCount: " + ticketCount
					+ ", resImg: " + resImg + ", addTime: " + addTime
					+ ", actionUrl: " + actionUrl + ", author: " + author;
		}

	}

	@Override
	public void parseData(byte[] result) {
	}
}
