package com.bumptech.glide;

import android.content.Context;

import app.launch.util.ImageRequest;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor would generate for the app's AppGlideModule (Glide loads it
 * by name): applies the module's registrations and makes the request managers build ImageRequest.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final xyz.dravanix.regram.utils.AppGlideModule appGlideModule = new xyz.dravanix.regram.utils.AppGlideModule();

  public GeneratedAppGlideModuleImpl(Context context) {
  }

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    return (glide, lifecycle, treeNode, context) -> new RequestManager(glide, lifecycle, treeNode, context) {
      @Override
      public <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new ImageRequest<>(glide, this, resourceClass, context);
      }
    };
  }
}
