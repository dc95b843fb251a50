package com.tormelin.tracking;

/**
 * Extra values sent with a tracked click or exposure.
 */
public class TrackingParams {
    public final String bookId;
    public final int position;
    public final String sensorsData;

    private TrackingParams(Builder builder) {
        this.bookId = builder.bookId;
        this.position = builder.position;
        this.sensorsData = builder.sensorsData;
    }

    public static class Builder {
        private String bookId;
        private int position = -1;
        private String sensorsData;

        public Builder setBookId(String bookId) {
            this.bookId = bookId;
            return this;
        }

        public Builder position(int position) {
            this.position = position;
            return this;
        }

        public Builder sensorsData(String sensorsData) {
            this.sensorsData = sensorsData;
            return this;
        }

        public TrackingParams build() {
            return new TrackingParams(this);
        }
    }
}
