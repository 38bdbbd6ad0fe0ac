/*
 * Supplies the app's book repository, always as a new remote `BookRepository` behind the
 * `IBookRepository` interface.
 */
package com.evnevan.bookstore.data.factory;

import com.evnevan.bookstore.data.remote.BookRepository;
import com.evnevan.bookstore.data.template.IBookRepository;

public class BookRepositoryFactory {

    public static IBookRepository newInstance(){

        return new BookRepository();
    }
}
