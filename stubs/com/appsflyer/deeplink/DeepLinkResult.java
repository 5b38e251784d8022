// Stand-in for the AppsFlyer SDK's DeepLinkResult: the outcome of a deep link lookup.
package com.appsflyer.deeplink;

public class DeepLinkResult {
}
