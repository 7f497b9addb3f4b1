/*
 * Creates GlideRequest builders in place of plain RequestBuilders and stores default options as
 * GlideOptions. The parent's builder factories (asBitmap, asDrawable, asFile, asGif, downloadOnly,
 * download and the load overloads) go through the as override, so each builder they return is a
 * GlideRequest and the casts below hold. The remaining overrides only narrow the return type to
 * GlideRequests for chaining.
 */
package com.netease.nim.uikit.support.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                              @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

	@Override
	protected void setRequestOptions(@NonNull RequestOptions toSet) {
		// Options already of type GlideOptions are stored as given; any other options are applied
		// onto a new GlideOptions. So a plain RequestOptions with centerCrop becomes a
		// GlideOptions carrying centerCrop, and the stored defaults always have that one class.
		if (toSet instanceof GlideOptions) {
			super.setRequestOptions(toSet);
		} else {
			super.setRequestOptions(new GlideOptions().apply(toSet));
		}
	}

    @NonNull
    @Override
    public GlideRequests addDefaultRequestListener(RequestListener<Object> listener) {
        return (GlideRequests) super.addDefaultRequestListener(listener);
    }

	@NonNull
	@Override
	public synchronized GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
		// synchronized matches the parent, which guards the stored default options with this
		// object's lock.
		return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
	}

	@NonNull
	@Override
 	public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
		// The parent's builder factories funnel through here, so returning GlideRequest is what
		// makes the casts in asBitmap, load and the rest below valid; the new builder is bound to
		// this manager and its context.
		return new GlideRequest<>(glide, this, resourceClass, context);
	}

	@NonNull
	@Override
	public GlideRequest<Bitmap> asBitmap() {
		return (GlideRequest<Bitmap>) super.asBitmap();
	}

	@NonNull
	@Override
	public GlideRequest<Drawable> asDrawable() {
		return (GlideRequest<Drawable>) super.asDrawable();
	}

	@NonNull
	@Override
	public GlideRequest<File> asFile() {
		return (GlideRequest<File>) super.asFile();
	}

	@NonNull
	@Override
	public GlideRequest<GifDrawable> asGif() {
		return (GlideRequest<GifDrawable>) super.asGif();
	}

	@NonNull
	@Override
	public synchronized GlideRequests clearOnStop() {
		return (GlideRequests) super.clearOnStop();
	}

    @SuppressWarnings("unchecked")
    @NonNull
	@Override
    public GlideRequest<File> download(Object model) {
        return (GlideRequest<File>) super.download(model);
    }

	@NonNull
	@Override
	public GlideRequest<File> downloadOnly() {
		return (GlideRequest<File>) super.downloadOnly();
	}

	@NonNull
	@Override
	public synchronized GlideRequests setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
		return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
	}

	@NonNull
	@Override
	public GlideRequest<Drawable> load(Bitmap bitmap) {
		// Every load overload delivers Drawable because the parent starts it from asDrawable; the
		// argument only sets the model.
		return (GlideRequest<Drawable>) super.load(bitmap);
	}

	@NonNull
	@Override
	public GlideRequest<Drawable> load(Drawable drawable) {
		return (GlideRequest<Drawable>) super.load(drawable);
	}

	@NonNull
	@Override
	public GlideRequest<Drawable> load(String string) {
		return (GlideRequest<Drawable>) super.load(string);
	}

	@NonNull
	@Override
	public GlideRequest<Drawable> load(Uri uri) {
		return (GlideRequest<Drawable>) super.load(uri);
	}

	@NonNull
	@Override
	public GlideRequest<Drawable> load(File file) {
		return (GlideRequest<Drawable>) super.load(file);
	}

	@NonNull
	@Override
	public GlideRequest<Drawable> load(Integer resourceId) {
		return (GlideRequest<Drawable>) super.load(resourceId);
	}

	@Deprecated
	@Override
	public GlideRequest<Drawable> load(URL url) {
		return (GlideRequest<Drawable>) super.load(url);
	}

	@NonNull
	@Override
	public GlideRequest<Drawable> load(byte[] model) {
		return (GlideRequest<Drawable>) super.load(model);
	}

	@NonNull
	@Override
	public GlideRequest<Drawable> load(Object model) {
		return (GlideRequest<Drawable>) super.load(model);
	}
}
