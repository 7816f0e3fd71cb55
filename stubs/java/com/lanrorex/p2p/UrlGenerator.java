// Stand-in for the X-P2P SDK's UrlGenerator: builds the signed request for a stream's source URL.
package com.lanrorex.p2p;

public interface UrlGenerator {
    SecurityUrl createSecurityUrl(String url);
}
