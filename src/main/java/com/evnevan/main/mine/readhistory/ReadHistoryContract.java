package com.evnevan.main.mine.readhistory;

import com.evnevan.main.mine.readhistory.fg.ReadHistoryFgContract;

/**
 * Contract for the server read history: the activity's presenter and view have the same members as the
 * browse fragment's (ReadHistoryFgContract), whose Presenter and View it inherits.
 */
public interface ReadHistoryContract extends ReadHistoryFgContract {
}
