package com.cynerix.android.entity.response;

import com.cynerix.android.rest.BaseResponse;

/**
 * Declared by RestAPIService.getCheckInsHistory; nothing reads the answer.
 */
public class CheckInsHistoryResponse extends BaseResponse {
}
