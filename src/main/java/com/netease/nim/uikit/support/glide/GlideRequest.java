/*
 * Narrows the return type of each chained request-building call to GlideRequest, so a chain
 * started from GlideRequests keeps this type from load through the options to into. Each override
 * only calls the parent method and casts its result. The cast holds because the parent returns
 * either this builder or a copy made by clone, and such a copy keeps the runtime class. New
 * instances come from the two constructors: GlideRequests.as creates a fresh one, and
 * getDownloadOnlyRequest derives a File request from an existing one. No state is added, so
 * ordering and threading rules are the parent's.
 */
package com.netease.nim.uikit.support.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * TranscodeType is the resource type handed to the target, for example Drawable from
 * GlideRequests.load or File from getDownloadOnlyRequest; a chain cannot change it, so a different
 * type needs a new instance.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Takes over the settings of another builder while switching the delivered type;
     * getDownloadOnlyRequest uses it to turn this builder into one that yields a File.
     */
    GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Starts an empty builder bound to the given request manager and context; GlideRequests.as
     * calls it for every new chain, so requests started from it are tracked by that manager.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                         @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

	@NonNull
	@Override
	public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
		// The same pattern repeats in every method below: the parent does the work and returns a
		// RequestBuilder, and the cast restores the subclass type without converting anything. A
		// ClassCastException here would mean the parent returned a builder of another class.
		return (GlideRequest<TranscodeType>) super.addListener(requestListener);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> autoClone() {
		// After autoClone, an option change on a locked builder is made on a copy instead of
		// failing, so later casts receive copies; clone keeps this subclass, so those casts still
		// hold.
		return (GlideRequest<TranscodeType>) super.autoClone();
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> centerCrop() {
		return (GlideRequest<TranscodeType>) super.centerCrop();
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> centerInside() {
		return (GlideRequest<TranscodeType>) super.centerInside();
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> circleCrop() {
		return (GlideRequest<TranscodeType>) super.circleCrop();
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> decode(@NonNull Class<?> decodeClass) {
		// decodeClass names the resource type to decode into before it is transcoded to
		// TranscodeType, for example a Bitmap decoded and then delivered as a Drawable.
		return (GlideRequest<TranscodeType>) super.decode(decodeClass);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> disallowHardwareConfig() {
		return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
		return (GlideRequest<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> dontAnimate() {
		return (GlideRequest<TranscodeType>) super.dontAnimate();
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> dontTransform() {
		return (GlideRequest<TranscodeType>) super.dontTransform();
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
		return (GlideRequest<TranscodeType>) super.downsample(strategy);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
		return (GlideRequest<TranscodeType>) super.encodeFormat(format);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> encodeQuality(int quality) {
		return (GlideRequest<TranscodeType>) super.encodeQuality(quality);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> fitCenter() {
		return (GlideRequest<TranscodeType>) super.fitCenter();
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
		return (GlideRequest<TranscodeType>) super.format(format);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> frame(long value) {
		// value is a time in microseconds, used to pick a frame when the model is a video.
		return (GlideRequest<TranscodeType>) super.frame(value);
	}

	@NonNull
	@Override
	protected GlideRequest<File> getDownloadOnlyRequest() {
		// Builds the File-delivering request from this builder's settings through the copy
		// constructor, then applies the parent's DOWNLOAD_ONLY_OPTIONS on top, so those options
		// win over any copied ones they also set; no cast is needed because apply below already
		// returns GlideRequest.
		return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
		return (GlideRequest<TranscodeType>) super.listener(requestListener);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> lock() {
		// lock freezes the current options, so later chained changes on a shared builder fail
		// unless autoClone was also set; use it to keep a template builder from being altered.
		return (GlideRequest<TranscodeType>) super.lock();
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
		// With true, a load that misses the caches fails instead of fetching the source.
		return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> optionalCenterCrop() {
		return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> optionalCenterInside() {
		return (GlideRequest<TranscodeType>) super.optionalCenterInside();
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> optionalCircleCrop() {
		return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> optionalFitCenter() {
		return (GlideRequest<TranscodeType>) super.optionalFitCenter();
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
		return (GlideRequest<TranscodeType>) super.priority(priority);
	}

	@NonNull
	@Override
	public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
		// Y ties the value's type to the option's type, so a mismatched pair fails at compile time
		// rather than at load time.
		return (GlideRequest<TranscodeType>) super.set(option, value);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> signature(@NonNull Key key) {
		// The key becomes part of the cache key, so changing it makes earlier cached results for
		// the same model miss.
		return (GlideRequest<TranscodeType>) super.signature(key);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
		// The multiplier scales the target size, and the parent rejects values outside 0 to 1; for
		// example 0.5 on a 200 pixel target loads at 100 pixels.
		return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
		return (GlideRequest<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> theme(Resources.Theme theme) {
		return (GlideRequest<TranscodeType>) super.theme(theme);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> timeout(int timeout) {
		return (GlideRequest<TranscodeType>) super.timeout(timeout);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
		return (GlideRequest<TranscodeType>) super.transform(transformation);
	}

	@Deprecated
	@NonNull
	@Override
	public GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
		// Delegates like every other override; the varargs form of transform further down takes
		// the same arguments.
		return (GlideRequest<TranscodeType>) super.transforms(transformations);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
		return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> useAnimationPool(boolean useAnimationPool) {
		return (GlideRequest<TranscodeType>) super.useAnimationPool(useAnimationPool);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
		return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
		// Settings present in requestOptions override the ones already on this builder, while the
		// ones it leaves unset are kept.
		return (GlideRequest<TranscodeType>) super.apply(requestOptions);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> fallback(Drawable drawable) {
		return (GlideRequest<TranscodeType>) super.fallback(drawable);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
		return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> override(int width, int height) {
		// width and height are pixel sizes used instead of the target's measured size.
		return (GlideRequest<TranscodeType>) super.override(width, height);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
		return (GlideRequest<TranscodeType>) super.placeholder(drawable);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> clone() {
		// The copy's later option changes do not affect this builder; because clone keeps the
		// runtime class, the copy is still a GlideRequest and the cast holds.
		return (GlideRequest<TranscodeType>) super.clone();
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> fallback(int resourceId) {
		return (GlideRequest<TranscodeType>) super.fallback(resourceId);
	}

	@NonNull
	@Override
	public <Y> GlideRequest<TranscodeType> optionalTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
		return (GlideRequest<TranscodeType>) super.optionalTransform(resourceClass, transformation);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> override(int size) {
		// Same as override(size, size); for example 200 asks for a 200 by 200 load.
		return (GlideRequest<TranscodeType>) super.override(size);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> placeholder(int resourceId) {
		return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> error(Drawable drawable) {
		return (GlideRequest<TranscodeType>) super.error(drawable);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType> thumbnailRequest) {
		// The thumbnail request runs alongside the main one, and its result is shown only until
		// the main result arrives.
		return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequest);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformations) {
		return (GlideRequest<TranscodeType>) super.transform(transformations);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> error(int resourceId) {
		return (GlideRequest<TranscodeType>) super.error(resourceId);
	}

	@SafeVarargs
	@NonNull
	@Override
	public final GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType>... thumbnails) {
		return (GlideRequest<TranscodeType>) super.thumbnail(thumbnails);
	}

	@NonNull
	@Override
	public <Y> GlideRequest<TranscodeType> transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
		return (GlideRequest<TranscodeType>) super.transform(resourceClass, transformation);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> error(RequestBuilder<TranscodeType> errorBuilder) {
		return (GlideRequest<TranscodeType>) super.error(errorBuilder);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> thumbnail(List<RequestBuilder<TranscodeType>> thumbnails) {
		return (GlideRequest<TranscodeType>) super.thumbnail(thumbnails);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> error(Object o) {
		// Builds the error request from a copy of this one with o as its model, and that request
		// runs only if the main load fails.
		return (GlideRequest<TranscodeType>) super.error(o);
	}

	@Deprecated
	@NonNull
	@Override
	public GlideRequest<TranscodeType> thumbnail(float thumbSizeMultiplier) {
		// thumbSizeMultiplier is a fraction of the main size; for example 0.25 loads a
		// quarter-size thumbnail first.
		return (GlideRequest<TranscodeType>) super.thumbnail(thumbSizeMultiplier);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> load(Bitmap bitmap) {
		return (GlideRequest<TranscodeType>) super.load(bitmap);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> load(Drawable drawable) {
		return (GlideRequest<TranscodeType>) super.load(drawable);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> load(Uri uri) {
		return (GlideRequest<TranscodeType>) super.load(uri);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> load(File file) {
		return (GlideRequest<TranscodeType>) super.load(file);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> load(Integer resourceId) {
		return (GlideRequest<TranscodeType>) super.load(resourceId);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> load(Object model) {
		// Accepts any model Glide can load; the typed overloads around it are chosen at compile
		// time, so this one is reached only for other static types.
		return (GlideRequest<TranscodeType>) super.load(model);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> load(String url) {
		return (GlideRequest<TranscodeType>) super.load(url);
	}

	@Deprecated
	@Override
	public GlideRequest<TranscodeType> load(URL url) {
		return (GlideRequest<TranscodeType>) super.load(url);
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> load(byte[] model) {
		return (GlideRequest<TranscodeType>) super.load(model);
	}
}
