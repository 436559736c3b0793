/*
 * Stand-in for GalleryFinal's FunctionConfig (cn.finalteam.galleryfinal): stores the picker's
 * flags; this picker does no editing, cropping, rotating or camera shots, so it reads none.
 */
package cn.finalteam.galleryfinal;

/**
 * Copies the eight flags from its builder, each false unless set, and offers no getters, so
 * nothing can read them back, whereas the library's FunctionConfig exposes its settings through
 * getters.
 */
public class FunctionConfig {

    private final boolean enableEdit, enableCrop, enableRotate, enableCamera;
    private final boolean cropSquare, rotateReplaceSource, cropReplaceSource, enablePreview;

    private FunctionConfig(Builder b) {
        enableEdit = b.enableEdit;
        enableCrop = b.enableCrop;
        enableRotate = b.enableRotate;
        enableCamera = b.enableCamera;
        cropSquare = b.cropSquare;
        rotateReplaceSource = b.rotateReplaceSource;
        cropReplaceSource = b.cropReplaceSource;
        enablePreview = b.enablePreview;
    }

    public static class Builder {
        private boolean enableEdit, enableCrop, enableRotate, enableCamera;
        private boolean cropSquare, rotateReplaceSource, cropReplaceSource, enablePreview;

        public Builder setEnableEdit(boolean enable) {
            enableEdit = enable;
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            enableCrop = enable;
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            enableRotate = enable;
            return this;
        }

        public Builder setEnableCamera(boolean enable) {
            enableCamera = enable;
            return this;
        }

        public Builder setCropSquare(boolean enable) {
            cropSquare = enable;
            return this;
        }

        public Builder setRotateReplaceSource(boolean enable) {
            rotateReplaceSource = enable;
            return this;
        }

        public Builder setCropReplaceSource(boolean enable) {
            cropReplaceSource = enable;
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            enablePreview = enable;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
