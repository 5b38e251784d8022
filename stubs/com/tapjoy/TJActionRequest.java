// Stand-in for the Tapjoy SDK's TJActionRequest: a purchase or reward request of a placement.
package com.tapjoy;

public class TJActionRequest {
}
