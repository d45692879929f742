package com.gallavik.yn;

/**
 * The page of one expert question, opened with its "webviewpath".
 */
public class AskHtml5Activity extends NJLDetails {
}
