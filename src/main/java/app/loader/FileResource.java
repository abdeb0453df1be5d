package app.loader;

import app.resource.ObjectResource;

import java.io.File;

public class FileResource extends ObjectResource<File> {

  public FileResource(File file) {
    super(file);
  }

}
