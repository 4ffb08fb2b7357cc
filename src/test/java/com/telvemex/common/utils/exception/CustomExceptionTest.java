/*
 * Checks that CustomException is unchecked and carries a ResultCode: an out-of-range weekday
 * number must throw it with DATA_ERROR's code and message.
 */
package com.telvemex.common.utils.exception;

import com.telvemex.common.utils.enums.ResultCode;
import com.telvemex.common.utils.text.DateUtils;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class CustomExceptionTest {

    @Test
    void uncheckedWithCodeFromResultCode() {
        RuntimeException e = assertThrows(RuntimeException.class, () -> DateUtils.getWeekDay(8));
        assertEquals(ResultCode.DATA_ERROR.getCode(), ((CustomException) e).getErrorCode());
        assertEquals(ResultCode.DATA_ERROR.getMessage(), e.getMessage());
        // The message-only constructor leaves the error code null.
        assertNull(new CustomException("only a message").getErrorCode());
    }
}
