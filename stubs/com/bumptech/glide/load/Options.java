// Stand-in for Glide's decode options (Glide ships only as an Android AAR); the project's decoders read none.
package com.bumptech.glide.load;

public final class Options {
}
