package com.syvemex.lockforwhats;

/**
 * Element type of Memory.saveContactList. It has no members, as nothing reads one.
 */
public class Chat {
}
