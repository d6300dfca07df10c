/* Stand-in for AndroidVideoCache's FileNameGenerator (com.danikula.videocache), not the real library: working replacement. */
package com.danikula.videocache.file;

public interface FileNameGenerator {
    String generate(String url);
}
