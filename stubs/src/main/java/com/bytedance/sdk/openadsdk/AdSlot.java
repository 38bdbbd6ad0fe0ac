// Stand-in for the Pangle (Toutiao) ad SDK: no ad server here, so every load answers with no fill.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final String codeId;
    private final int adCount;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        adCount = builder.adCount;
    }

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private String codeId;
        private int adCount = 1;

        public Builder setCodeId(String codeId) { this.codeId = codeId; return this; }
        /**
         * These three setters drop their arguments and only getCodeId is kept, while the Pangle
         * SDK's AdSlot stores deep-link support and the accepted image and express sizes for the
         * request.
         */
        public Builder setSupportDeepLink(boolean support) { return this; }
        public Builder setImageAcceptedSize(int width, int height) { return this; }
        public Builder setExpressViewAcceptedSize(float width, float height) { return this; }
        public Builder setAdCount(int adCount) { this.adCount = adCount; return this; }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
