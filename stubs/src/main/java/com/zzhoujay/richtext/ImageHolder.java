// Stand-in for the RichText library (not served): how pictures in the text are scaled.
package com.zzhoujay.richtext;

public class ImageHolder {
    public enum ScaleType { fit_center }
}
