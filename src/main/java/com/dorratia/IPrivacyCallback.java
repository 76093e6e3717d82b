/*
 * Receives the user's answer to PrivacyDialog: agreement or refusal.
 */
package com.dorratia;

public interface IPrivacyCallback {

    void onAgree();

    void onRefuse();
}
