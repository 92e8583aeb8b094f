// Stand-in for the Adrop ad SDK's error codes.
package io.adrop.ads.model

enum class AdropErrorCode { WRONG_APP_ID, NOT_FILLED, HIDDEN, ERROR }
