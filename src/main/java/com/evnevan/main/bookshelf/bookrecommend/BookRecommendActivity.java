package com.evnevan.main.bookshelf.bookrecommend;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 书籍推荐页. Only GenderSelectActivity names it (by class, to start it), and nothing starts
 * GenderSelectActivity, so it has no content of its own.
 */
public class BookRecommendActivity extends AppCompatActivity {
}
