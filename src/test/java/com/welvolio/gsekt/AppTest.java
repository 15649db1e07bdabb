package com.welvolio.gsekt;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** A test of the app on Robolectric, with a fresh backend stand-in behind the server setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer mBackend;

    @Before
    public void startBackend() throws Exception {
        mBackend = Host.startBackend();
    }

    @After
    public void stopBackend() {
        mBackend.stop();
    }
}
