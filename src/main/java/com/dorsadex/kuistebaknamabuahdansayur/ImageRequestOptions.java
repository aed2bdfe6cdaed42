/*
 * Extends com.a.a.g.e and pairs each of its single-letter methods with a descriptive final method
 * returning ImageRequestOptions. Every override forwards to its named method, and the named method
 * calls the same super method and casts the result, so calls made through the base type still
 * arrive here and chains keep this type. Overloads are told apart by parameter types and by
 * letter: a(float), a(int, int), a(boolean) and the no-argument a() differ, as do the b overloads.
 */
package com.dorsadex.kuistebaknamabuahdansayur;

import android.graphics.Bitmap;

import com.a.a.c.d.a.j;
import com.a.a.c.m;
import com.a.a.i_2;

/**
 * Request options whose chained calls return this type; the library's methods delegate here.
 */
public final class ImageRequestOptions extends com.a.a.g.e implements Cloneable {

  public final ImageRequestOptions sizeMultiplier(float value) {
    // Calls super explicitly; calling the a(float) override here instead would recurse until
    // StackOverflowError, and the same holds for every named method below.
    return (ImageRequestOptions) super.a(value);
  }

  @Override
  public com.a.a.g.e a(float value) {
    return sizeMultiplier(value);
  }

  public final ImageRequestOptions override(int width, int height) {
    return (ImageRequestOptions) super.a(width, height);
  }

  @Override
  public com.a.a.g.e a(int width, int height) {
    return override(width, height);
  }

  public final ImageRequestOptions downsample(j strategy) {
    return (ImageRequestOptions) super.a(strategy);
  }

  @Override
  public com.a.a.g.e a(j strategy) {
    return downsample(strategy);
  }

  public final <T> ImageRequestOptions setOption(
      com.a.a.c.i<T> option, T value) {
    // The raw override below passes an unchecked option and value into this generic method, so
    // nothing checks that value matches the option's T.
    return (ImageRequestOptions) super.a(option, value);
  }

  @Override
  public com.a.a.g.e a(com.a.a.c.i option, Object value) {
    return setOption(option, value);
  }

  public final ImageRequestOptions transform(m<Bitmap> transformation) {
    return (ImageRequestOptions) super.a(transformation);
  }

  @Override
  public com.a.a.g.e a(m transformation) {
    return transform(transformation);
  }

  public final ImageRequestOptions apply(com.a.a.g.e options) {
    return (ImageRequestOptions) super.a(options);
  }

  @Override
  public com.a.a.g.e a(com.a.a.g.e options) {
    return apply(options);
  }

  public final ImageRequestOptions signature(i_2 signature) {
    return (ImageRequestOptions) super.a(signature);
  }

  @Override
  public com.a.a.g.e a(i_2 signature) {
    return signature(signature);
  }

  public final ImageRequestOptions diskCacheStrategy(com.a.a.c.b.i strategy) {
    // The b overloads for a strategy, a format and a class map to this method, decodeFormat and
    // resourceClass respectively.
    return (ImageRequestOptions) super.b(strategy);
  }

  @Override
  public com.a.a.g.e b(com.a.a.c.b.i strategy) {
    return diskCacheStrategy(strategy);
  }

  public final ImageRequestOptions decodeFormat(com.a.a.c.h format) {
    return (ImageRequestOptions) super.b(format);
  }

  @Override
  public com.a.a.g.e b(com.a.a.c.h format) {
    return decodeFormat(format);
  }

  public final ImageRequestOptions resourceClass(Class<?> resourceClass) {
    return (ImageRequestOptions) super.b(resourceClass);
  }

  @Override
  public com.a.a.g.e b(Class resourceClass) {
    return resourceClass(resourceClass);
  }

  public final ImageRequestOptions skipMemoryCache(boolean flag) {
    // a(boolean) maps here and b(boolean) to onlyRetrieveFromCache; the two flags differ only in
    // which super method receives them.
    return (ImageRequestOptions) super.a(flag);
  }

  @Override
  public com.a.a.g.e a(boolean flag) {
    return skipMemoryCache(flag);
  }

  public final ImageRequestOptions onlyRetrieveFromCache(boolean flag) {
    return (ImageRequestOptions) super.b(flag);
  }

  @Override
  public com.a.a.g.e b(boolean flag) {
    return onlyRetrieveFromCache(flag);
  }

  public final ImageRequestOptions dontTransform() {
    // ImageRequestBuilder.ensureOptionsCloned calls this on its options field.
    return (ImageRequestOptions) super.e();
  }

  @Override
  public com.a.a.g.e e() {
    return dontTransform();
  }

  public final ImageRequestOptions dontAnimate() {
    return (ImageRequestOptions) super.d();
  }

  @Override
  public com.a.a.g.e d() {
    return dontAnimate();
  }

  public final ImageRequestOptions centerCrop() {
    return (ImageRequestOptions) super.f();
  }

  @Override
  public com.a.a.g.e f() {
    return centerCrop();
  }

  public final ImageRequestOptions fitCenter() {
    return (ImageRequestOptions) super.g();
  }

  @Override
  public com.a.a.g.e g() {
    return fitCenter();
  }

  public final ImageRequestOptions centerInside() {
    return (ImageRequestOptions) super.h();
  }

  @Override
  public com.a.a.g.e h() {
    return centerInside();
  }

  public final ImageRequestOptions circleCrop() {
    return (ImageRequestOptions) super.i();
  }

  @Override
  public com.a.a.g.e i() {
    return circleCrop();
  }

  public final ImageRequestOptions copy() {
    // copy() and clone() both return the cast result of super.a(), so clone() hands back an
    // ImageRequestOptions without calling Object.clone.
    return (ImageRequestOptions) super.a();
  }

  @Override
  public com.a.a.g.e a() {
    return copy();
  }

  @Override
  public Object clone() {
    return copy();
  }
}
