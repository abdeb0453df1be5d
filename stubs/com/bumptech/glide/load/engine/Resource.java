// Stand-in for Glide's resource interface (Glide ships only as an Android AAR): a decoded value handed out by get().
package com.bumptech.glide.load.engine;

public interface Resource<Z> {
    Z get();
}
