/*
 * Callbacks for pattern input: drawing started, each change of the dot sequence so far, the
 * finished pattern, and clearing.
 */
package com.syvemex.lockforwhats.listener;

import com.syvemex.lockforwhats.PatternLockView;

import java.util.List;

public interface PatternLockViewListener {

    void onStarted();

    void onProgress(List<PatternLockView.Dot> progressPattern);

    void onComplete(List<PatternLockView.Dot> pattern);

    void onCleared();
}
