package cn.lanrorio.xconline.widget.itimetraveler.picker;

/** Settings of a WheelPicker; with linkage, turning a wheel resets the wheels after it. */
public class PicketOptions {
    private final boolean mLinkage;

    private PicketOptions(Builder builder) {
        mLinkage = builder.mLinkage;
    }

    public boolean isLinkage() {
        return mLinkage;
    }

    public static class Builder {
        private boolean mLinkage;

        public Builder linkage(boolean linkage) {
            mLinkage = linkage;
            return this;
        }

        public PicketOptions build() {
            return new PicketOptions(this);
        }
    }
}
