/*
 * Wraps a File as a resource by handing it to ObjectResource.
 */
package app.loader;

import app.resource.ObjectResource;

import java.io.File;

public class FileFetcher extends ObjectResource<File> {

  public FileFetcher(File file) {
    super(file);
  }

}
