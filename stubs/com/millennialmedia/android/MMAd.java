// Stand-in for the Millennial Media ad SDK: an ad that a request completes for.
package com.millennialmedia.android;

public interface MMAd {
}
