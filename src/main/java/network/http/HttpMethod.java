/*
 * Names the five request methods an HttpRequest can carry: GET, DELETE, HEAD, POST and PUT.
 */
package network.http;

public enum HttpMethod {
    AdobeNetworkHttpRequestMethodGET,
    AdobeNetworkHttpRequestMethodDELETE,
    AdobeNetworkHttpRequestMethodHEAD,
    AdobeNetworkHttpRequestMethodPOST,
    AdobeNetworkHttpRequestMethodPUT
}
