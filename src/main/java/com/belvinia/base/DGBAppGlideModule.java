/*
 * Configures Glide for the app: applyOptions sets the builder's log level, and registerComponents
 * swaps the loader that turns a GlideUrl into an InputStream so image downloads go through OkHttp.
 * Glide calls both through its generated API.
 */
package com.belvinia.base;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

/**
 * {@link AppGlideModule}的一个实现，当apt被使用时，它将被添加到每个应用程序的生成API中。
 * <p>
 * 为每个想要带Glide的工程添加一个带@GlideModule注释的AppGlideModule类。
 */
@GlideModule
public final class DGBAppGlideModule extends AppGlideModule {
  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    // 在此处应用选项。
    //日志级别设为ERROR
    builder.setLogLevel(6);
  }
  /**
   * Registry.replace drops the loaders already registered for the GlideUrl to InputStream pair
   * before adding the OkHttp one, so no default loader is tried first.
   */
  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {

    //okhttp实现
    registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());


  }
}
