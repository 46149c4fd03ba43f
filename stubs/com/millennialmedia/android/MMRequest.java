// Stand-in for the Millennial Media ad SDK: the targeting sent with a request, only kept here.
package com.millennialmedia.android;

public class MMRequest {

	String age;

	public void setAge(String age) {
		this.age = age;
	}
}
