// Stand-in for NetEase NIM UIKit: the request options class Glide's annotation processor generates for the
// UIKit's Glide module (no extensions are declared, so it is Glide's RequestOptions as it is).
package com.netease.nim.uikit.support.glide;

import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions implements Cloneable {
    @Override
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }
}
