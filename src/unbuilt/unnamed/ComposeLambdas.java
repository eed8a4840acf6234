package unnamed;

// ComposeLambdas case 0 (the about screen body): Compose's AnnotatedString.fromHtml as the
// compiler inlined it (library code). The built case calls AnnotatedString.fromHtml instead.
                        // Flags 63 set all six separator bits (1+2+4+8+16+32), which is
                        // FROM_HTML_MODE_COMPACT. The leading custom tag reaches the tag handler
                        // before any body content.
                        Spanned spanned = Html.fromHtml("<ContentHandlerReplacementTag />" + body, 63, null, Launcher.TAG_HANDLER);
                        int length = spanned.length();
                        StyledStringBuilder builder = new StyledStringBuilder(length);
                        // A string that is already styled is appended with its styles. Otherwise
                        // only the characters are copied here, and the loop below adds the styles.
                        boolean isStyled = (Object) spanned instanceof StyledString;
                        StringBuilder text = builder.text;
                        if (isStyled) {
                            builder.appendStyled((StyledString) (Object) spanned);
                        } else {
                            text.append(spanned);
                        }
                        // Converts each HTML span into a styled range of the builder.
                        for (Object span : spanned.getSpans(0, text.length(), Object.class)) {
                            int spanStart = spanned.getSpanStart(span);
                            int spanEnd = spanned.getSpanEnd(span);
                            // Start goes in the high 32 bits and end in the low 32. For example, 3
                            // and 10 pack to (3L << 32) | 10, and unpacking gives 3 and 10 back.
                            long range = Ranges.pack(spanStart, spanEnd);
                            int emptyRange = RangeDefaults.EMPTY;
                            int start = (int) (range >> 32);
                            int end = (int) (range & 0xFFFFFFFF);
                            // Absolute sizes are dropped, so such text keeps the size set on the
                            // whole text.
                            if (span instanceof AbsoluteSizeSpan) {
                                continue;
                            } else if (span instanceof AlignmentSpan) {
                                Layout.Alignment alignment = ((AlignmentSpan) span).getAlignment();
                                int mapped = 0;
                                if (alignment == null) {
                                    mapped = -1;
                                } else {
                                    mapped = AlignmentMap.$SwitchMap$android$text$Layout$Alignment[alignment.ordinal()];
                                }
                                // A null alignment maps to -1 and then to 0. Switch value 1 gives
                                // 5, 2 gives 3, 3 gives 6, and anything else gives 0.
                                int align = 0;
                                if (mapped != 1) {
                                    align = (mapped == 2) ? 3 : (mapped == 3) ? 6 : 0;
                                } else {
                                    align = 5;
                                }
                                ParagraphFormat paragraph = new ParagraphFormat(align, null, 510);
                                StyledRange alignRange = new StyledRange(paragraph, start, end, 8);
                                builder.ranges.add(alignRange);
                                continue;
                            } else if (span instanceof AnnotationSpan) {
                                AnnotationSpan annotationSpan = (AnnotationSpan) span;
                                String tag = annotationSpan.tag;
                                String annotation = annotationSpan.value;
                                TextAnnotation textAnnotation = new TextAnnotation(annotation);
                                // The span's tag becomes the range key and its value becomes the
                                // annotation.
                                StyledRange annotationRange = new StyledRange(textAnnotation, start, end, tag);
                                builder.ranges.add(annotationRange);
                                continue;
                            } else if (span instanceof BackgroundColorSpan) {
                                int backgroundColor = ((BackgroundColorSpan) span).getBackgroundColor();
                                long background = ColorTools.fromArgb(backgroundColor);
                                SpanFormat backgroundFormat = new SpanFormat(0L, 0L, null, null, null, null, null, 0L, null,
                                        null, null, background, null, null, 63487);
                                builder.addStyle(backgroundFormat, start, end);
                                continue;
                            } else if (span instanceof MarkerSpan) {
                                long defaultIndent = ListMarker.DEFAULT_INDENT;
                                MarkerSpan markerSpan = (MarkerSpan) span;
                                int indent = markerSpan.indent;
                                // The unit is checked before the indent's numeric value is read
                                // from it.
                                Units.checkUnit(defaultIndent);
                                long unitMask = defaultIndent & 0xff00000000L;
                                // The indent keeps the default's unit tag and scales its value.
                                // For example, a default value of 24 with indent 2 gives 48 in the
                                // same unit.
                                long size = Units.pack(indent * UnitValues.valueOf(defaultIndent), unitMask);
                                ListMarker marker = markerSpan.marker;
                                // Both indent values get the same size.
                                Indent textIndent = new Indent(size, size);
                                ParagraphFormat format = new ParagraphFormat(0, textIndent, 503);
                                StyledRange indentRange = new StyledRange(format, start, end, 8);
                                builder.ranges.add(indentRange);
                                // The marker covers the same range as the indent and is added
                                // after it.
                                StyledRange markerRange = new StyledRange(marker, start, end, 8);
                                builder.ranges.add(markerRange);
                                continue;
                            } else if (span instanceof ForegroundColorSpan) {
                                int foregroundColor = ((ForegroundColorSpan) span).getForegroundColor();
                                long foreground = ColorTools.fromArgb(foregroundColor);
                                SpanFormat foregroundFormat = new SpanFormat(foreground, 0L, null, null, null, null, null, 0L,
                                        null, null, null, 0L, null, null, 65534);
                                builder.addStyle(foregroundFormat, start, end);
                                continue;
                            } else if (span instanceof RelativeSizeSpan) {
                                float sizeChange = ((RelativeSizeSpan) span).getSizeChange();
                                // The tag 2L << 32 differs from the 1L << 32 used for the fixed
                                // text sizes, so the span size stays relative to the surrounding
                                // text.
                                long relativeSize = Units.pack(sizeChange, 8589934592L);
                                SpanFormat relativeFormat = new SpanFormat(0L, relativeSize, null, null, null, null, null, 0L,
                                        null, null, null, 0L, null, null, 65533);
                                builder.addStyle(relativeFormat, start, end);
                                continue;
                            } else if (span instanceof StrikethroughSpan) {
                                Decoration lineThrough = Decoration.LINE_THROUGH;
                                SpanFormat strikeFormat = new SpanFormat(0L, 0L, null, null, null, null, null, 0L, null, null,
                                        null, 0L, lineThrough, null, 61439);
                                builder.addStyle(strikeFormat, start, end);
                                continue;
                            } else if (span instanceof StyleSpan) {
                                int style = ((StyleSpan) span).getStyle();
                                SpanFormat styleFormat = null;
                                // 1, 2 and 3 are Typeface.BOLD, ITALIC and BOLD_ITALIC. Any other
                                // style, such as NORMAL (0), adds no format.
                                if (style == 1) {
                                    Weight bold = Weight.BOLD;
                                    styleFormat = new SpanFormat(0L, 0L, bold, null, null, null, null, 0L, null, null, null,
                                            0L, null, null, 65531);
                                } else if (style == 2) {
                                    Slant italic = new Slant(1);
                                    styleFormat = new SpanFormat(0L, 0L, null, italic, null, null, null, 0L, null, null, null,
                                            0L, null, null, 65527);
                                } else if (style == 3) {
                                    Weight bold = Weight.BOLD;
                                    Slant italic = new Slant(1);
                                    styleFormat = new SpanFormat(0L, 0L, bold, italic, null, null, null, 0L, null, null, null,
                                            0L, null, null, 65523);
                                }
                                if (styleFormat != null) {
                                    builder.addStyle(styleFormat, start, end);
                                }
                                continue;
                            } else if (span instanceof SubscriptSpan) {
                                // Subscript shifts the baseline by -0.5 and superscript by +0.5,
                                // with nothing else changed.
                                BaselineOffset shift = new BaselineOffset(-0.5f);
                                SpanFormat subFormat = new SpanFormat(0L, 0L, null, null, null, null, null, 0L, shift, null,
                                        null, 0L, null, null, 65279);
                                builder.addStyle(subFormat, start, end);
                                continue;
                            } else if (span instanceof SuperscriptSpan) {
                                BaselineOffset shift = new BaselineOffset(0.5f);
                                SpanFormat superFormat = new SpanFormat(0L, 0L, null, null, null, null, null, 0L, shift, null,
                                        null, 0L, null, null, 65279);
                                builder.addStyle(superFormat, start, end);
                                continue;
                            } else if (span instanceof TypefaceSpan) {
                                TypefaceSpan typefaceSpan = (TypefaceSpan) span;
                                String family = typefaceSpan.getFamily();
                                TypefaceFamily fontFamily = null;
                                // The four generic names map to built-in families. Any other name
                                // is created as a Typeface.
                                if (Checks.equal(family, "cursive")) {
                                    fontFamily = TypefaceFamily.CURSIVE;
                                } else if (Checks.equal(family, "monospace")) {
                                    fontFamily = TypefaceFamily.MONOSPACE;
                                } else if (Checks.equal(family, "sans-serif")) {
                                    fontFamily = sansSerif;
                                } else if (Checks.equal(family, "serif")) {
                                    fontFamily = TypefaceFamily.SERIF;
                                } else {
                                    String familyName = typefaceSpan.getFamily();
                                    // A null or empty name leaves fontFamily null.
                                    if (familyName != null && familyName.length() != 0) {
                                        Typeface typeface = Typeface.create(familyName, 0);
                                        Typeface defaultTypeface = Typeface.DEFAULT;
                                        // A name that resolves to the default typeface, plain or
                                        // with style 0, counts as no family.
                                        if (Checks.equal(typeface, defaultTypeface)
                                                || Checks.equal(typeface, Typeface.create(defaultTypeface, 0))) {
                                            typeface = null;
                                        }
                                        if (typeface != null) {
                                            TypefaceHolder holder = new TypefaceHolder(typeface, (byte) 5);
                                            LoadedFamily loaded = new LoadedFamily(holder);
                                            fontFamily = loaded;
                                        }
                                    }
                                }
                                SpanFormat typefaceFormat = new SpanFormat(0L, 0L, null, null, null, fontFamily, null, 0L, null,
                                        null, null, 0L, null, null, 65503);
                                builder.addStyle(typefaceFormat, start, end);
                                continue;
                            } else if (span instanceof UnderlineSpan) {
                                SpanFormat underlineFormat = new SpanFormat(0L, 0L, null, null, null, null, null, 0L, null,
                                        null, null, 0L, underline, null, 61439);
                                builder.addStyle(underlineFormat, start, end);
                                continue;
                            } else if (span instanceof URLSpan) {
                                String url = ((URLSpan) span).getURL();
                                // A URL span with a null URL adds no range.
                                if (url != null) {
                                    UrlLink link = new UrlLink(url, linkStyles);
                                    StyledRange linkRange = new StyledRange(link, start, end, 8);
                                    builder.ranges.add(linkRange);
                                    continue;
                                }
                            }
                        }
                        StyledString styled = builder.build();
