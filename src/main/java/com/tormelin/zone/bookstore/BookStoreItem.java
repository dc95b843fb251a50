package com.tormelin.zone.bookstore;

/** An entry of a book store page; ApplicationInit pools them (ObjectPoolCenter) for the store's lists. */
public class BookStoreItem {
}
