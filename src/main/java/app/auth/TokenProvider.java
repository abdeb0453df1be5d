/*
 * Contract for a token source: fetch a token asynchronously as a Task, read the current token
 * (possibly null), register listeners for new tokens, and save credentials, which may throw
 * IOException.
 */
package app.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

@KeepForSdk
public interface TokenProvider {


  @KeepForSdk
  interface TokenListener {

    @KeepForSdk
    void onToken(String token);
  }

  @KeepForSdk
  void addListener(TokenListener tokenListener);

  @KeepForSdk
  @NonNull
  Task<String> fetchToken();

  @Nullable
  @KeepForSdk
  String getToken();

  @KeepForSdk
  void saveCredentials(@NonNull String id, @NonNull String token) throws IOException;

  @KeepForSdk
  String getId();
}
