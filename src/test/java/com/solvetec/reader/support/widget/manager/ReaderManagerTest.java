package com.solvetec.reader.support.widget.manager;

import static org.junit.Assert.assertEquals;

import com.brisafen.support.utils.SPUtil;
import com.solvetec.reader.support.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import robo.ReaderRunner;

@RunWith(ReaderRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderManagerTest {

    /** A font whose file does not load as a typeface (here: it is gone) is neither shown nor saved: the old font stays in both. */
    @Test
    public void fontThatFailsToLoadIsNotSaved() {
        ReaderManager manager = ReaderManager.getInstance();
        new File(FontManager.getInstance().getFontSavePath(Config.getFontRelativePath(Config.FontType.TYPE_YOUYUAN))).delete();

        manager.setTypeFaceTypeType(Config.FontType.TYPE_YOUYUAN);

        assertEquals(Config.FontType.TYPE_SYSTEM, manager.getCurrentFont());
        assertEquals(Config.FontType.TYPE_SYSTEM, SPUtil.getString(ReaderManager.KEY_FONT_TYPEFACE_TYPE, Config.FontType.TYPE_SYSTEM));
    }
}
