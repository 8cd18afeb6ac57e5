// Stand-in for the Qiyu customer-service SDK's IMMessage (com.qiyukf.nimlib.sdk.msg.model), which no
// registry serves. The members of a service message the app reads; with no service none is ever received.
package com.qiyukf.nimlib.sdk.msg.model;

public interface IMMessage {

    String getContent();

    long getTime();
}
