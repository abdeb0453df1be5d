package net.torvaza;

import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.IDN;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.internal.platform.Platform;

import okhttp3.internal.Util;

import util.xor.XorCodec;

/**
 * A list of public suffix rules, loaded once from a bundled resource.
 */
public final class PublicSuffixList {
  private static final byte[] WILDCARD_RULE = new byte[] {'*'};

  public static String RESOURCE_PATH = "";

  static {

    RESOURCE_PATH = XorCodec.decode(new byte[]{}, "");
  }

  private static final String[] EMPTY_RULES = new String[0];

  // Returned when neither an exact nor a wildcard rule matches.
  private static final String[] DEFAULT_PUBLIC_SUFFIX_RULE = new String[] {XorCodec.decode(new byte[]{}, "")};

  private static final byte EXCEPTION_MARKER = '!';

  // Only one instance is used.
  private static final PublicSuffixList INSTANCE = new PublicSuffixList();

  public static PublicSuffixList getInstance() {
    return INSTANCE;
  }

  private final AtomicBoolean listRead = new AtomicBoolean(false);
  private final CountDownLatch readCompleteLatch = new CountDownLatch(1);

  private byte[] bytes;
  private byte[] exceptionBytes;

  /**
   * Binary searches the sorted, newline-separated rules in {@code bytes} for a rule
   * matching {@code labels} starting at {@code labelIndex}.
   *
   * @return the matching rule, or null if there is none.
   */
  private static String findRule(byte[] bytes, byte[][] labels, int labelIndex) {
    int low = 0;
    int high = bytes.length;

    while (low < high) {
      int mid = (low + high) / 2;
      // Search for a '\n' that marks the start of a value. Don't go back past the start of the array.
      while (mid > -1 && bytes[mid] != '\n') {
        mid--;
      }
      mid++;

      // Now look for the '\n' that marks the end of the value.
      int end = mid + 1;
      while (bytes[end] != '\n') {
        end++;
      }

      int publicSuffixLength = end - mid;
      int compareResult;

      int currentLabelIndex = labelIndex;
      int currentLabelByteIndex = 0;
      int publicSuffixIndex = 0;
      // Set when the next byte to compare is the '.' between two labels.
      boolean expectDot = false;

      while (true) {
        int char1;
        if (expectDot) {
          char1 = '.';
          expectDot = false;
        } else {
          char1 = labels[currentLabelIndex][currentLabelByteIndex] & 0xff;
        }

        int char2 = (bytes[mid + publicSuffixIndex] & 0xff);
        compareResult = char1 - char2;

        // do the bytes match?
        if (compareResult != 0) {
          break;
        }

        publicSuffixIndex++;
        currentLabelByteIndex++;

        // have we matched all of the public suffix?
        if (publicSuffixIndex == publicSuffixLength) {
          break;
        }

        // part of label match? Check for next one
        if (labels[currentLabelIndex].length != currentLabelByteIndex) {
          continue;
        }

        // have we reached the last label?
        if (currentLabelIndex == labels.length - 1) {
          break;
        }

        // continue with the next label, preceded by a '.'
        currentLabelIndex++;
        expectDot = true;
        currentLabelByteIndex = -1;
      }

      if (compareResult < 0) { // Search the lower half
        high = mid - 1;
      } else if (compareResult > 0) { // Search the upper half
        low = end + 1;
      } else {
        int publicSuffixBytesLeft = publicSuffixLength - publicSuffixIndex;

        int labelLength = labels[currentLabelIndex].length - currentLabelByteIndex;

        while (currentLabelIndex < labels.length - 1) {
          labelLength += labels[++currentLabelIndex].length;
        }

        if (labelLength < publicSuffixBytesLeft) {
          high = mid - 1;
        } else if (labelLength > publicSuffixBytesLeft) {
          low = end + 1;
        } else {
          // found a line to match
          return new String(bytes, /* offset = */ mid, /* byteCount = */ publicSuffixLength, Util.UTF_8);
        }
      }
    }
    return null;
  }

  /**
   * Searches for the rule matching the given domain labels.
   */
  private String[] lookupRules(String[] domainLabels) {
    if (!listRead.get() && listRead.compareAndSet(false, true)) {
      loadWithRetry();
    } else {
      // Block until the data is available.
      try {
        readCompleteLatch.await();
      } catch (InterruptedException ignored) {
        Thread.currentThread().interrupt(); // Retain interrupted status.
      }
    }

    synchronized (this) {
      if (bytes == null) {
        throw new IllegalStateException(XorCodec.decode(new byte[]{}, ""));
      }
    }

    // Convert the labels to bytes
    final byte[][] domainLabelsUtf8Bytes = new byte[domainLabels.length][];
    for (int i = 0; i < domainLabels.length; i++) {
      domainLabelsUtf8Bytes[i] = domainLabels[i].getBytes(Util.UTF_8);
    }

    // Start by looking for an exact rule match.

    String exactMatch = null;
    for (int i = 0; i < domainLabelsUtf8Bytes.length; i++) {
      String rule = findRule(bytes, domainLabelsUtf8Bytes, i);
      if (rule != null) {
        exactMatch = rule;
        break;
      }
    }

    // Then look for a wildcard rule.

    String wildcardMatch = null;
    if (domainLabelsUtf8Bytes.length > 1) {
      byte[][] wildcardDomainLabelsUtf8Bytes = domainLabelsUtf8Bytes.clone();
      for (int labelIndex = 0; labelIndex < wildcardDomainLabelsUtf8Bytes.length - 1; labelIndex++) {
        wildcardDomainLabelsUtf8Bytes[labelIndex] = WILDCARD_RULE;
        String rule = findRule(bytes, wildcardDomainLabelsUtf8Bytes, labelIndex);
        if (rule != null) {
          wildcardMatch = rule;
          break;
        }
      }
    }

    String exceptionMatch = null;
    if (wildcardMatch != null) {
      // Exception rules only apply to wildcard rules.
      for (int labelIndex = 0; labelIndex < domainLabelsUtf8Bytes.length - 1; labelIndex++) {
        String rule = findRule(exceptionBytes, domainLabelsUtf8Bytes, labelIndex);
        if (rule != null) {
          exceptionMatch = rule;
          break;
        }
      }
      if (exceptionMatch != null) {
        exceptionMatch = XorCodec.decode(new byte[]{}, "") + exceptionMatch;
        return exceptionMatch.split(XorCodec.decode(new byte[]{}, ""));
      }
    }

    // Either a standard rule or wildcard rule is acceptable.

    if (exactMatch == null && wildcardMatch == null) {
      return DEFAULT_PUBLIC_SUFFIX_RULE;
    }

    // Split the rules into individual labels.
    String[] publicSuffixLabels = exactMatch != null ? exactMatch.split(XorCodec.decode(new byte[]{}, "")) : EMPTY_RULES;
    String[] wildcardLabels = wildcardMatch != null ? wildcardMatch.split(XorCodec.decode(new byte[]{}, "")) : EMPTY_RULES;

    // Prefer the longer of the two rules.
    return publicSuffixLabels.length <= wildcardLabels.length ? wildcardLabels : publicSuffixLabels;
  }

  /**
   * Reads the public suffix list, retrying when interrupted, and restores the
   * thread's interrupted status afterwards.
   */
  private void loadWithRetry() {
    boolean interruptedDuringUninterruptibleRead = false;
    try {
      while (true) {
        try {
          readRules();
          return;
        } catch (InterruptedIOException e) {
          Thread.interrupted(); // Temporarily clear the interrupted state.
          interruptedDuringUninterruptibleRead = true;
        } catch (IOException e) {
          Platform.get().log(Platform.WARN, XorCodec.decode(new byte[]{}, ""), e);
          return;
        }
      }
    } finally {
      readCompleteLatch.countDown(); // Callers waiting for the list go on, even when it could not be read.
      if (interruptedDuringUninterruptibleRead) {
        Thread.currentThread().interrupt(); // Restore the interrupted status.
      }
    }
  }

  private void readRules() throws IOException {
    InputStream resource = PublicSuffixList.class.getResourceAsStream(RESOURCE_PATH);

    if (resource == null) {
      return;
    }

    final BufferedSource data = Okio.buffer(new GzipSource(Okio.source(resource)));

    byte[] bytes;
    byte[] exceptionBytes;
    try {
      int totalBytes = data.readInt();
      bytes = new byte[totalBytes];
      data.readFully(bytes);

      totalBytes = data.readInt();
      exceptionBytes = new byte[totalBytes];
      data.readFully(exceptionBytes);
    } finally {
      Util.closeQuietly(data);
    }

    synchronized (this) {
      this.bytes = bytes;
      this.exceptionBytes = exceptionBytes;
    }
    readCompleteLatch.countDown();
  }

  /**
   * Returns the effective top-level domain plus one (eTLD+1) by referencing the public suffix list.
   * Returns null if the domain is a public suffix.
   *
   * @param domain the domain name.
   */
  public String getRegistrableDomain(String domain) {
    if (domain == null) throw new NullPointerException(XorCodec.decode(new byte[]{}, ""));

    // The rules are matched against the unicode form of the domain.
    final String[] unicodeLabels = IDN.toUnicode(domain).split(XorCodec.decode(new byte[]{}, ""));

    final String[] rules = lookupRules(unicodeLabels);

    if (unicodeLabels.length == rules.length && !(rules[0].charAt(0) == EXCEPTION_MARKER)) {
      // The domain is thought to be a public suffix.
      return null;
    }

    int firstLabelOffset;
    if (rules[0].charAt(0) == EXCEPTION_MARKER) {
      // Exception rules hold the effective TLD plus one.
      firstLabelOffset = unicodeLabels.length - rules.length;
    } else {
      // Otherwise the rule is for a public suffix, so we must take
      // one more label.
      firstLabelOffset = unicodeLabels.length - (rules.length + 1);
    }

    StringBuilder result = new StringBuilder();
    final String[] labels = domain.split(XorCodec.decode(new byte[]{}, "")); // The labels of the original domain.
    for (int i = firstLabelOffset; i < labels.length; i++) {
      result.append(labels[i]).append('.');
    }
    result.deleteCharAt(result.length() - 1);
    return result.toString();
  }

  /**
   * Sets the contents of the public suffix list from byte arrays.
   */
  void setRules(byte[] bytes, byte[] exceptionBytes) {
    this.bytes = bytes;
    this.exceptionBytes = exceptionBytes;
    this.listRead.set(true);
    this.readCompleteLatch.countDown();
  }
}
