package com.syvemex.lockforwhats;

/**
 * Element type of Memory.saveContactList and getContactList. It has no members, as nothing reads
 * what one holds.
 */
public class Chat {
}
