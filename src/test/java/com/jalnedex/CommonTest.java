/*
 * Unit tests for Common's static settings. RUN_MODE 0 selects the test server's URLs and 1 the
 * release server's. The flag getters are expected to return a stored flag only when it is above
 * zero, and 1 otherwise.
 */
package com.jalnedex;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class CommonTest {

    @After
    public void restore() {
        // These are plain static fields that outlive a test, so they are reset after each one to
        // keep values from leaking into other tests.
        Common.RUN_MODE = 1;
        Common.AD_FLAG = -1;
        Common.MODULE_FLAG = -1;
    }

    @Test
    public void runModePicksTestOrReleaseServer() {
        Common.RUN_MODE = 0;
        assertEquals("http://test.server.example/api/get_tp_user_info", Common.getLoginAddr());
        assertEquals("http://test.server.example/api/event", Common.getExceptionAddr());
        Common.RUN_MODE = 1;
        assertEquals("http://game.server.example/api/get_notice", Common.getNoticeAddr());
        assertEquals("http://game.server.example/api/pay_tp_cb", Common.getCallBackUrl());
    }

    @Test
    public void flagsFallBackToDefaultsUnlessPositive() {
        // Without a positive flag, such as the -1 that restore sets, the getter gives 1; 0 also
        // gives 1, while 2 and 3 come back as stored.
        assertEquals(1, Common.getAdFlag());
        Common.AD_FLAG = 0;
        Common.MODULE_FLAG = 0;
        assertEquals(1, Common.getAdFlag());
        assertEquals(1, Common.getModuleFlag());
        Common.AD_FLAG = 2;
        Common.MODULE_FLAG = 3;
        assertEquals(2, Common.getAdFlag());
        assertEquals(3, Common.getModuleFlag());
    }
}
