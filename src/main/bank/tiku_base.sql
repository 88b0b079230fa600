CREATE TABLE app_exam_base (
  BaseID TEXT PRIMARY KEY NOT NULL,
  TikuID TEXT NOT NULL,
  SortID INTEGER NOT NULL,
  DriveType TEXT NOT NULL DEFAULT 'zgz',
  Taxi INTEGER NOT NULL,
  PCA INTEGER NOT NULL DEFAULT 0,
  tm TEXT NOT NULL,
  tp TEXT NOT NULL DEFAULT '',
  da TEXT NOT NULL,
  tx INTEGER NOT NULL,
  EasyRank INTEGER NOT NULL DEFAULT 1,
  SpecialID TEXT NOT NULL DEFAULT '',
  fx TEXT DEFAULT '',
  know TEXT DEFAULT '',
  tpb TEXT DEFAULT '',
  tags TEXT DEFAULT '',
  themeId INTEGER DEFAULT 0,
  ErrRate REAL DEFAULT 0,
  chain INTEGER NOT NULL DEFAULT 1,
  TotalTime INTEGER DEFAULT 0
);
CREATE TABLE app_exam_sort (id INTEGER PRIMARY KEY, TikuID TEXT, SortID INTEGER, SortName TEXT, DriveType TEXT);
CREATE TABLE app_exam_zx (id INTEGER PRIMARY KEY, SpeID INTEGER, SpeName TEXT, ParentID INTEGER);
CREATE TABLE app_exam_fx (id INTEGER PRIMARY KEY, baseId TEXT, content TEXT, userSQH INTEGER DEFAULT 0, userNick TEXT,
  userPhoto TEXT DEFAULT '', taxi INTEGER DEFAULT 1, type INTEGER DEFAULT 1);
CREATE TABLE app_pca (id INTEGER PRIMARY KEY, PCA INTEGER, DiquName TEXT, PinYin TEXT, PY TEXT, URL TEXT, Names TEXT,
  PCAs TEXT, Layer INTEGER, ABC TEXT);
CREATE TABLE app_kv (strKey TEXT PRIMARY KEY, strVal TEXT, udt TEXT);
CREATE TABLE app_exam_img (id INTEGER PRIMARY KEY AUTOINCREMENT, tp TEXT, url TEXT);
INSERT INTO app_exam_sort (id,TikuID,SortID,SortName,DriveType) VALUES (1,'6080',1,'法律法规与安全管理','zgz');
INSERT INTO app_exam_sort (id,TikuID,SortID,SortName,DriveType) VALUES (2,'6080',2,'叉车基础知识','zgz');
INSERT INTO app_exam_sort (id,TikuID,SortID,SortName,DriveType) VALUES (3,'6080',3,'安全操作技术','zgz');
INSERT INTO app_exam_sort (id,TikuID,SortID,SortName,DriveType) VALUES (4,'6080',4,'维护保养与应急处置','zgz');
INSERT INTO app_exam_sort (id,TikuID,SortID,SortName,DriveType) VALUES (5,'608031',1,'法律法规与安全管理','zgz');
INSERT INTO app_exam_sort (id,TikuID,SortID,SortName,DriveType) VALUES (6,'608031',2,'叉车基础知识','zgz');
INSERT INTO app_exam_sort (id,TikuID,SortID,SortName,DriveType) VALUES (7,'608031',3,'安全操作技术','zgz');
INSERT INTO app_exam_sort (id,TikuID,SortID,SortName,DriveType) VALUES (8,'608031',4,'维护保养与应急处置','zgz');
INSERT INTO app_exam_zx (id,SpeID,SpeName,ParentID) VALUES (1,201,'法规常识',200);
INSERT INTO app_exam_zx (id,SpeID,SpeName,ParentID) VALUES (2,202,'安全标志与信号',200);
INSERT INTO app_exam_zx (id,SpeID,SpeName,ParentID) VALUES (3,203,'装卸作业',200);
INSERT INTO app_exam_zx (id,SpeID,SpeName,ParentID) VALUES (4,204,'行驶操作',200);
INSERT INTO app_exam_zx (id,SpeID,SpeName,ParentID) VALUES (5,205,'检查保养',200);
INSERT INTO app_exam_zx (id,SpeID,SpeName,ParentID) VALUES (6,206,'事故应急',200);
INSERT INTO app_exam_zx (id,SpeID,SpeName,ParentID) VALUES (7,301,'判断题',300);
INSERT INTO app_exam_zx (id,SpeID,SpeName,ParentID) VALUES (8,302,'单选题',300);
INSERT INTO app_exam_zx (id,SpeID,SpeName,ParentID) VALUES (9,303,'多选题',300);
INSERT INTO app_exam_zx (id,SpeID,SpeName,ParentID) VALUES (10,401,'无图题',400);
INSERT INTO app_exam_zx (id,SpeID,SpeName,ParentID) VALUES (11,402,'有图题',400);
-- a1001 [判断] 叉车属于场（厂）内专用机动车辆，叉车司机必须取得特种设备作业人员证后方可上岗作业。  答案：正确
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a1001','6080',1,'zgz',1,0,'JGZe08mnRG+3VNz3en5+yZ4jvVCxCLak+co+AOU0ecIfqStMYI3scHF04ntGJjkp/nlBTT2G0NPiNY9htf6IuQs3jrkdmZ4fSnNBzWpsi8cqxSM+3AKJrnTXmLg88CQPcsDPKenoYG2lNg5EOC5soIyufoe8Vud0ZP25B78b+zo=','','T0LWk5Ppc/k=',1,1,'201','《中华人民共和国特种设备安全法》规定，特种设备作业人员应当按照国家有关规定取得相应资格，方可从事相关工作。','法律法规与安全管理','','',0,0.05,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (1,'a1001','《中华人民共和国特种设备安全法》规定，特种设备作业人员应当按照国家有关规定取得相应资格，方可从事相关工作。',0,'官方解析','',1,1);
-- a1002 [判断] 持有机动车驾驶证的人员，可以直接驾驶叉车进行场内作业，无需另行取得叉车作业资格。  答案：错误
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a1002','6080',1,'zgz',2,0,'WchnW2cygOZOe7Ad1+uaDJ4lK+l8VEx+51KXvwsr/zlkU2eIahklTY32FNRQfNcVVkzy3txjeNW8TOLdh7EhsjQ5AJWRuiBF4yghMRfj0NbbUFGZ35zxRKPek+kUQdaNmHZzFuHLfpIEWy4wnI8+uXJROJvEDASD8DUIlxzdegw=','','aovpNkiTJAI=',1,1,'201','机动车驾驶证不能代替特种设备作业人员证，驾驶叉车必须取得相应的叉车作业资格。','法律法规与安全管理','','',0,0.42,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (2,'a1002','机动车驾驶证不能代替特种设备作业人员证，驾驶叉车必须取得相应的叉车作业资格。',0,'官方解析','',1,1);
-- a1003 [判断] 特种设备作业人员证每4年复审一次。  答案：正确
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a1003','6080',1,'zgz',3,0,'1+Z5xOcnHu4CctOQjJ5lCRbqaPtK5ZnJG1oVV29FGb3oZB0SEJuC+3l2U2tYF20CqI5/xzZSHRw=','','wDoNXq/4LK8=',1,2,'201','特种设备作业人员证有效期为4年，有效期届满需要继续从事作业的，应当按规定申请复审。','法律法规与安全管理','','',0,0.39,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (3,'a1003','特种设备作业人员证有效期为4年，有效期届满需要继续从事作业的，应当按规定申请复审。',0,'官方解析','',1,1);
-- a1004 [判断] 叉车司机在作业过程中发现事故隐患或者其他不安全因素，应当立即向现场安全管理人员和单位有关负责人报告。  答案：正确
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a1004','6080',1,'zgz',4,0,'pv6k8xjxVvLRX8F1CJ9ea9Dnq4pbU7aapeZhx6HfOlumnsirRtR3PrIOnrh0MGYheZ7TVCi46dWzV/GF8i3RD5b0NNztfoz1wTAsPp8UGbhgaq1Mb7vng8kCuzHLSE7ljPT90xuGQucaL0291dm9IlX4hbe0DqyYQ2nFKpk5bgQMt1Ge4ywVysUaiESQKJ4vrXShpVb3MEE=','','8Q4oPkJOiys=',1,1,'201,206','作业人员发现事故隐患应立即报告，这是作业人员的法定义务。','法律法规与安全管理','','',0,0.36,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (4,'a1004','作业人员发现事故隐患应立即报告，这是作业人员的法定义务。',0,'官方解析','',1,1);
-- a1005 [判断] 为了赶进度，叉车司机应当服从管理人员的违章指挥，冒险作业。  答案：错误
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a1005','6080',1,'zgz',5,0,'lAUgfjKWf6So9PzqMIQYgx5WK8NagCKug4DxtcHyx6IaifhyEo2gOp0qbz5JEHa3Kmnh4wPS7WI5E8Uat3ADDq23fhKAXzb1fRc6kK8eTjJhE0Mqqb9wiw==','','pQguSj6sxu8=',1,1,'201','作业人员有权拒绝违章指挥和强令冒险作业。','法律法规与安全管理','','',0,0.33,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (5,'a1005','作业人员有权拒绝违章指挥和强令冒险作业。',0,'官方解析','',1,1);
-- a1006 [单选] 叉车作业人员证的有效期为（　）年。<br/>A、2<br/>B、3<br/>C、4<br/>D、6  答案：C
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a1006','6080',1,'zgz',6,0,'Kv0ZuO3KXCLQDUW7Fj3fAALglD/qOH6O3dXUnOY0y7voLoWRtWk5CNyQ6MMjfocTsaBlZwM0D0oJ9F9pmNLZKldHNhn+W/x9a7dVpUb6GCDQq1RgptpYvFo7XNHmhf8s','','2QpqvMzydxo=',2,2,'201','特种设备作业人员证有效期为4年。','法律法规与安全管理','','',0,0.3,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (6,'a1006','特种设备作业人员证有效期为4年。',0,'官方解析','',1,1);
-- a1007 [单选] 《中华人民共和国特种设备安全法》自（　）起施行。<br/>A、2013年6月1日<br/>B、2014年1月1日<br/>C、2003年6月1日<br/>D、2009年5月1日  答案：B
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a1007','6080',1,'zgz',7,0,'h2UYlB+9C4IlQfisLQqBkRNtY4WivdILWzm924TarSx4ICi2eAooFslLdrr9OPrQJCQ3EezptjaD1KkhVa6pkgMLwueDJmIaNPAWeIjfgdvFsA2yS9f8Tt/nyTax0fsjc3y040u60T3g8DhIeuzDnWEBXIipECQC01n8cUFEe81A+voEU227qJv80lBn/hREC/p6Up3DXTIwwcC9VbVuypC9FoKU2eWMH30go4agnII=','','PHcilyYB/7g=',2,3,'201','《特种设备安全法》于2013年6月29日通过，自2014年1月1日起施行。','法律法规与安全管理','','',0,0.27,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (7,'a1007','《特种设备安全法》于2013年6月29日通过，自2014年1月1日起施行。',0,'官方解析','',1,1);
-- a1008 [单选] 叉车司机在作业中发现叉车存在故障时，应当（　）。<br/>A、继续作业，完成任务后再报告<br/>B、立即停止使用并报告<br/>C、自行拆卸修理<br/>D、降低速度继续使用  答案：B
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a1008','6080',1,'zgz',8,0,'DRadWjSH75Omv/KDiTxA1ifbm1mRlBFLmKu51uQenrsfyKcvf87aMeXHjHc88tkAmoB4Q1ENYW6nMPpJiCdy6FOW5DbBs/17V6rMKe8rXW9BtoIlbQj37fXQo5A/fY+Cceu/qKvuJ47WMBMcZPZ26C+v6Ya7hvUpe7SihLeCHdrLxDhbT2qk2TcQg0EFyEx4Sn1/aODLCGxRoduAqQYQ9BAVF7jUwlvOj3ZHsLY/6bLJwxzxpT8B0BHDSG7LYYRf5exKhZbVS4Slqkp6glp16kwd1YiZ2/HUiCCkawABGM4=','','UZp40t1XCOc=',2,1,'201,205','叉车带故障作业极易引发事故，发现故障应立即停止使用并报告，由专业人员修理。','法律法规与安全管理','','',0,0.24,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (8,'a1008','叉车带故障作业极易引发事故，发现故障应立即停止使用并报告，由专业人员修理。',0,'官方解析','',1,1);
-- a1009 [单选] 未取得特种设备作业人员证而擅自驾驶叉车，属于（　）。<br/>A、正常作业<br/>B、违章作业<br/>C、临时作业<br/>D、辅助作业  答案：B
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a1009','6080',1,'zgz',9,0,'bpQGDVbR4BS9BLzbnEv32p5Wf26ifks4bzqyf7VykjSHDeS6tQd+EsPZ/KLL7JzgS5YhNKWUE2QXveigQzt9llQAKtVkRQ13elqTmfySq4mcfu/p7MeyH0JIIE0mDZuVeqKWCnRthuiZKy7oypuirgQ2ChUBjWGSvSSCAjaztAWRxTcqC6zVYYop3pQxC1Ww1GCMPmI4Jn1kOGUCqC81BdhgcczzUIU4','','uFztWProUQg=',2,1,'201','无证驾驶叉车属于违章作业，使用单位不得安排无证人员作业。','法律法规与安全管理','','',0,0.21,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (9,'a1009','无证驾驶叉车属于违章作业，使用单位不得安排无证人员作业。',0,'官方解析','',1,1);
-- a100a [单选] 特种设备使用单位应当对其使用的特种设备进行（　）。<br/>A、经常性维护保养和定期自行检查<br/>B、只在出故障时维修<br/>C、每五年检查一次<br/>D、不需要检查  答案：A
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a100a','6080',1,'zgz',10,0,'SLRcyin5aaLKMByVNpEh1GUeyPP8w3TCbeYXxnsNhPPdf531M4BUZfQy3AydJAgItsFu8FsWM59Z31UhGrZlnElxwJX/KidTqaWCPv+6NR4F6iFmNFBbpxOv7ayjl8c46aGIOoKmvxvfvsi0hz1A8B51OY37m1ls7t+PlJF97lHmr4j5AsMLKOA3CeqaWVDGlx5TfWLIOTQMGZZsmYUSaGcrIQ0uJ+zLl8cL8fsT2RUnq3+jGpoKj2T8Q8jxF6f8MgUYsKPbE94R/LkHnlYh6jwET7LXJ28W','','oeno6qjCGPY=',2,2,'201,205','使用单位应当对特种设备进行经常性维护保养和定期自行检查，并作出记录。','法律法规与安全管理','','',0,0.18,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (10,'a100a','使用单位应当对特种设备进行经常性维护保养和定期自行检查，并作出记录。',0,'官方解析','',1,1);
-- a100b [多选] 叉车司机的安全职责包括（　）。<br/>A、严格执行安全操作规程<br/>B、做好作业前的检查<br/>C、拒绝违章指挥<br/>D、发现隐患及时报告  答案：ABCD
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a100b','6080',1,'zgz',11,0,'QNJaBu34iO7pdvvS59lbqE5GYZj5Uou6XDEym+ZrOB6lXOGJebXhptw8WjSu21k/jfwvjWs4cf+SYMAGM90WqDbNLwpRvOoQqRaP9EWawVNaqRBg1R47Z/1tSa/thItAsPJNj5ccTW/sUJxK4vCUIMsle7GzEhnnwf9Cc48TM6qSEM+/meNR7wgEOg+p1mjf7QSQ6lGPf0ONsab7QT4mQFM5r3hLTM38fo5CsR28v8J5ypUHzUIWcw==','','eYrBGEpt6ME=',3,2,'201','以上都是叉车司机应当履行的安全职责。','法律法规与安全管理','','',0,0.15,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (11,'a100b','以上都是叉车司机应当履行的安全职责。',0,'官方解析','',1,1);
-- a100c [多选] 下列属于特种设备的有（　）。<br/>A、叉车<br/>B、电梯<br/>C、起重机械<br/>D、家用轿车  答案：ABC
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a100c','6080',1,'zgz',12,0,'QqRhU7ArqleH8o/YTnP1V0yROL9MZfXpk0MKI/6/zjyvKP8Y8kviieRQtNOrE555lrmc5pJYOxOgARcAz/Jb0xQHil6ebSnWjjnROFgrC80LlqcbCQZ+c6uGEOSqrF320BFmwHbvWRvnJvSfg7z7thCzKCXmgUoF','','E+ih9kli7ag=',3,2,'201','叉车（场（厂）内专用机动车辆）、电梯、起重机械都属于特种设备，家用轿车不属于。','法律法规与安全管理','','',0,0.12,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (12,'a100c','叉车（场（厂）内专用机动车辆）、电梯、起重机械都属于特种设备，家用轿车不属于。',0,'官方解析','',1,1);
-- a2001 [判断] 叉车的载荷中心距，是指货叉上货物重心到货叉垂直段前表面的水平距离。  答案：正确
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a2001','6080',2,'zgz',1,0,'4Agk1S+T2HWk/Lc1ISHx7CdLvSGsa2AXgV4cJlBeVX6b2WTQsd0zsOeS5yT2odJ7T2Gbm637T61ssPeqSDgGz6+p2y3b7VzIbqrL+Nq8loEIXzyvDFjRu+ZFxpJ3wu5o1EjaGG9BcI4=','','UuA5JBEROOs=',1,2,'203','载荷中心距是标定额定起重量的重要参数。','叉车基础知识','','',0,0.09,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (13,'a2001','载荷中心距是标定额定起重量的重要参数。',0,'官方解析','',1,1);
-- a2002 [判断] 平衡重式叉车的车尾装有平衡重，用来平衡货物产生的倾翻力矩。  答案：正确
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a2002','6080',2,'zgz',2,0,'NWURIkNB2uHoaLAoib90/kt6aeR+QdZVkfeTWr5AZ9QYQnV9zKloS2JfcCV2ZaGtAFT/Y4kDxGgqpRe5C1DXfE6gZHb8Z/4HFCE+lDIyBjBQR29jOOfF7w==','','Ab3z3VXnT6o=',1,1,'203','平衡重与货物对前轮中心形成相反的力矩，保证叉车纵向稳定。','叉车基础知识','','',0,0.06,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (14,'a2002','平衡重与货物对前轮中心形成相反的力矩，保证叉车纵向稳定。',0,'官方解析','',1,1);
-- a2003 [判断] 叉车的额定起重量与载荷中心距无关，只要不超过额定起重量，货物重心放在货叉什么位置都可以。  答案：错误
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a2003','6080',2,'zgz',3,0,'rKCYcN5Is2FVZ/kq4SMHRcwbZTlFxcc/oeEtCxxvQkbPeu0t8j4DIzsdXNoGw8pDUt5mImrz6M1d3ZwbjaerNfr9GPVlWaZg68igsK1IDkX3hF/01Dx5pqW0t/MlJGHFYdNFgp0WSQJz2BMRM12z8JbdrXNSf68UiJ+IHFapcKlq44IFWapL9A==','','L/OYo1QrhyM=',1,2,'203','载荷中心距越大，允许的起重量越小，货物重心超出规定的载荷中心距时必须减载。','叉车基础知识','','',0,0.43,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (15,'a2003','载荷中心距越大，允许的起重量越小，货物重心超出规定的载荷中心距时必须减载。',0,'官方解析','',1,1);
-- a2004 [判断] 平衡重式叉车一般为前轮驱动、后轮转向。  答案：正确
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a2004','6080',2,'zgz',4,0,'ohuMvz13odxC7KvK3s67h9CiKrzpAaSN4/rWCQTuk9NJIiRczbS3PogDhzYnFFJRInv4DhlV+jcMMu4fJdxvFA==','','U+T3/463RTA=',1,2,'','平衡重式叉车前桥为驱动桥，后桥为转向桥。','叉车基础知识','','',0,0.4,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (16,'a2004','平衡重式叉车前桥为驱动桥，后桥为转向桥。',0,'官方解析','',1,1);
-- a2005 [判断] 门架前倾便于叉取和卸放货物，门架后倾可以使货物在行驶中更加稳定。  答案：正确
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a2005','6080',2,'zgz',5,0,'U3/XPTykdhYVYYtqd2qcfMSlEk+XORL6pxVdaiuym+l4J0OCT9bJO01Vd8Ipj/s8a8GrasSS8HX49l7DqDFPrI9UEtcNr61mGMPe68JdpIAYTc09qByTGZ9V8DtTZCuBbO0Egreo/Nc=','','MnxJAkf9lM8=',1,1,'203,204','行驶时门架后倾，使货物重心后移，防止货物滑落。','叉车基础知识','','',0,0.37,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (17,'a2005','行驶时门架后倾，使货物重心后移，防止货物滑落。',0,'官方解析','',1,1);
-- a2006 [单选] 平衡重式叉车一般采用（　）转向。<br/>A、前轮<br/>B、后轮<br/>C、四轮<br/>D、中间轮  答案：B
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a2006','6080',2,'zgz',6,0,'Bt8fhjcDdwrb3uRJ3k5pzJMuWOfCbgJ4XSm1tdDO09J5Li+TOAvwWXXHtg+0EHaaDQCebBlgfg6eQSZNvrUpBowTqrj/zStLhQPOhBmIUHBr5dhWV04RLKwxYBirDwuG/2r5lK6Q7s9Srgai99fVgQ==','','4hKnZ89X1hM=',2,1,'204','平衡重式叉车采用后轮转向，转弯时车尾外摆，应注意尾部的安全距离。','叉车基础知识','','',0,0.34,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (18,'a2006','平衡重式叉车采用后轮转向，转弯时车尾外摆，应注意尾部的安全距离。',0,'官方解析','',1,1);
-- a2007 [单选] 叉车门架的起升和倾斜主要依靠（　）系统来驱动。<br/>A、液压<br/>B、气压<br/>C、纯机械<br/>D、电磁  答案：A
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a2007','6080',2,'zgz',7,0,'04T8o+1bZN+sUpm9auP9fVqmdO9295cFwW7SloDFVh/ixxuZTFHibJOMnOm7ACEZ/fWLy7V+9zH5lBz4HPEoWAHOH2Zpij8Hg+Y3F5wo04p8nihn0fsNvWgZZP5y9gTGmfbS8W/D1KWFf/ScVJY+7q6Yqbcq9cHNznXyihRcvu5ZTmRSGx6WLQ==','','F4Bzma1Bhn8=',2,1,'','起升油缸和倾斜油缸由液压系统驱动。','叉车基础知识','','',0,0.31,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (19,'a2007','起升油缸和倾斜油缸由液压系统驱动。',0,'官方解析','',1,1);
-- a2008 [单选] 叉车的额定起重量，是指货叉在（　）时允许起升的最大重量。<br/>A、任意载荷中心距<br/>B、规定的载荷中心距<br/>C、最大起升高度<br/>D、门架前倾  答案：B
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a2008','6080',2,'zgz',8,0,'rOxGoS7xcBAAajU9Xj8o6d7gPulKj0ql5JkQ2QstG2mE4YvKe1nuGaKtnKQOhm7xWZpiKQ4okxFApdJgWckotRYuIfmXK4VbIMLLM/aRzrDTQlvsDZv2NYNtqx36lQl8LpovjYJt7kCcfVv5U8Qgp0G/r8oKRihrIDyheh48iSJJvxSCz6y1n3yV+YLy1oGuwaGAPMDdKQv7/UmjCuFxt8oYRq1UCMEdc0hNVT5tDwVm1yJDeHBDrd2PHoXmcLlmA/Xem7uBdZU=','','V0N6YVphMRw=',2,2,'203','额定起重量是在规定载荷中心距下标定的。','叉车基础知识','','',0,0.28,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (20,'a2008','额定起重量是在规定载荷中心距下标定的。',0,'官方解析','',1,1);
-- a2009 [单选] 蓄电池叉车的动力来源是（　）。<br/>A、柴油机<br/>B、汽油机<br/>C、蓄电池和电动机<br/>D、液化石油气  答案：C
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a2009','6080',2,'zgz',9,0,'qd59jE1qghAasJS3kAf8eoGHHsQ1J87KjNFg+NGxxWedkKIEA0RTpHIwY5cI1wJdrxTSJwFaZDHSWSWWt6i+t4ywoZrET4x4PZtIibYp0BQ9vLEXzG0b+ASYOm7caNn2BGUvz909OgqVU+8TuE63oKruOfVKDhe+uH7j4DTLZmoyoztmlOJeRg==','','0/4aOeIMLSw=',2,1,'','蓄电池叉车由蓄电池供电，电动机驱动。','叉车基础知识','','',0,0.25,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (21,'a2009','蓄电池叉车由蓄电池供电，电动机驱动。',0,'官方解析','',1,1);
-- a200a [单选] 叉车起升机构中，起升链条的作用是（　）。<br/>A、带动货叉架随内门架起升<br/>B、把发动机动力传给车轮<br/>C、控制转向<br/>D、实现制动  答案：A
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a200a','6080',2,'zgz',10,0,'aSEtGzbTq84CiSGfiBcIMEvAdI9oZLrO3SJP/TEzAqlaGhNHeMoylq8r/XhDtO9tkCvRz1IOzuDxO6JHFirv9droOdH8Yt7C+FCE3O4Q5w2/5u03evquFVzMxvda9pTXY4w0VAOH910V/D2vidDRKBFA5ymeNGqjtdK/Mcnl+s7g7xBXEuwAX6BrxV6tOwqOjwKpHlIZhvb2yBy1EohsLJz7OZRW/xWTQcw1Lem0uzvY0k0tGDuQQw==','','MGyWJU6G1zg=',2,2,'','起升油缸顶起链轮，链条带动货叉架升降。','叉车基础知识','','',0,0.22,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (22,'a200a','起升油缸顶起链轮，链条带动货叉架升降。',0,'官方解析','',1,1);
-- a200b [多选] 叉车的主要技术参数包括（　）。<br/>A、额定起重量<br/>B、载荷中心距<br/>C、最大起升高度<br/>D、车身颜色  答案：ABC
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a200b','6080',2,'zgz',11,0,'JJBIqvAM9mi22h8ch+Fj0JRKb9qg/yfWF7ag89Xh+VObErdok1WHrH9mKgBFhgRczfcBU/YIJP/IeL8FGiYG3bMIxDDONOCWUhJ/SOoOAi1Yauo1Lnanm/fhuRXw7fwEMlKB0lu7jH3iXoMkEvjG371uWK/5EUOu/90KlmjsQSvwKzXXPSxgQN66nsvxpCXG','','FetDv5snpZY=',3,1,'','车身颜色不是技术参数。','叉车基础知识','','',0,0.19,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (23,'a200b','车身颜色不是技术参数。',0,'官方解析','',1,1);
-- a200c [多选] 叉车的液压系统主要由（　）等组成。<br/>A、液压泵<br/>B、多路换向阀<br/>C、油缸<br/>D、油箱和管路  答案：ABCD
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a200c','6080',2,'zgz',12,0,'osni1EMsSh/qIW/kAoSBFC9PlQKqTf89GTbxS2YSnTMyKcXjfdkjSsRG4OKfiGYiSY86ja4KeHEFLVQXb9wM44oNJSVVATQhAbyJ6uElqu/UF1xpdaJc6HWF5jkOVC4/3ul44jtAMbXPp3rIeu1Q2PD6MWA4KcExtp8UTvRDBEA7K5g8VrzgvA==','','ykzsyFhi1fo=',3,3,'','液压泵提供压力油，多路阀控制方向，油缸执行动作，油箱和管路储存和输送液压油。','叉车基础知识','','',0,0.16,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (24,'a200c','液压泵提供压力油，多路阀控制方向，油缸执行动作，油箱和管路储存和输送液压油。',0,'官方解析','',1,1);
-- a3001 [判断] 叉车起步前应观察四周，确认无人员和障碍物后，先鸣笛再起步。  答案：正确
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a3001','6080',3,'zgz',1,0,'RP6ftL+0W29K7o5v8nrykVoNE6JIBUL04VDeHPuBGCxwT1bO6pK/OtX9FvBfaD/lwcQL+TUG1HnlbP10kvMvTIsNtHLrMFnLfypEccBdUkv1xiiZHHYP7g==','','UZIkzJtb8jM=',1,1,'204','起步前观察、鸣笛是防止碰撞人员的基本要求。','安全操作技术','','',0,0.13,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (25,'a3001','起步前观察、鸣笛是防止碰撞人员的基本要求。',0,'官方解析','',1,1);
-- a3002 [判断] 叉车载货行驶时，货叉应尽量升高，以便驾驶员观察前方道路。  答案：错误
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a3002','6080',3,'zgz',2,0,'YyH+OIJau6EaWp2tRfLV9k55ZWQEIKwh399wKsYueg91Uaa8juVjgJzNYj6dTmNOIVo05yI5r1G8eVeiZKfuD8TeJvtp2VE0GBRznNP8QSlxMhIM4/qqPg==','','ARlwRpAK7Zo=',1,1,'203,204','载货行驶时货叉离地约300mm，门架后倾；货叉升高会使重心升高，容易倾翻。','安全操作技术','','',0,0.1,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (26,'a3002','载货行驶时货叉离地约300mm，门架后倾；货叉升高会使重心升高，容易倾翻。',0,'官方解析','',1,1);
-- a3003 [判断] 叉车可以用货叉或托盘举升人员进行高处作业。  答案：错误
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a3003','6080',3,'zgz',3,0,'eIB3fWj+TeWLReecsgJBL3IcfPuYqezYoGRcLEiaIGTleYFRTao1FfItIY5ER40G3u0GQE/+22eRCt7M0ErYRg==','','B/AwSqDVYWE=',1,1,'203','严禁用货叉或托盘举升人员。','安全操作技术','','',0,0.07,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (27,'a3003','严禁用货叉或托盘举升人员。',0,'官方解析','',1,1);
-- a3004 [判断] 叉车下坡时可以空挡滑行，以节省燃油。  答案：错误
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a3004','6080',3,'zgz',4,0,'eT11DbQM0vbDHl6CpWOapMDtDmpOHE48j0Qzmri3zJ7EgTzuRDL93C8mTPbL4iqoRCJBF4dM05Q=','','D9oKZZ/sZlE=',1,1,'204','空挡滑行无法利用发动机制动，车速难以控制，严禁空挡滑行。','安全操作技术','','',0,0.44,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (28,'a3004','空挡滑行无法利用发动机制动，车速难以控制，严禁空挡滑行。',0,'官方解析','',1,1);
-- a3005 [判断] 货物遮挡驾驶员视线时，应倒车行驶，必要时由专人指挥。  答案：正确
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a3005','6080',3,'zgz',5,0,'XboD4lQxSHeCbGeP6eKnEALjjX0SnCheTytDYCunsiZ0I1EgccoPt4YQJSef57Mh1C1btnnDTA9w44/lz1aojuQo0Bcg1MG6yDVKy/FruBc=','','8tRk0uXSEaY=',1,2,'204','视线受阻时应倒车行驶或由专人引导。','安全操作技术','','',0,0.41,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (29,'a3005','视线受阻时应倒车行驶或由专人引导。',0,'官方解析','',1,1);
-- a3006 [判断] 如图所示的黄色三角形标志是警告标志，提醒人们注意周围环境，避免可能发生的危险。  答案：正确
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a3006','6080',3,'zgz',6,0,'BLnBPnaY4UIDi05kxXOfEV5qIEeHvWdUQO+RyjNQi19w0udiSuzASYE2ygtP3YlGNY4zx9Z6K0tKzah8zxRTOMjRuNapFEhTnk5Dtb02ej74aBLobJ9osSDjZpE1+f7x4Ni95p1RmxtWoXFLQcDajccoL7WBF7D4','img03.png','fZpEuqTgXlc=',1,2,'202','警告标志的基本形状是正三角形边框，颜色为黄色。','安全操作技术','','',0,0.38,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (30,'a3006','警告标志的基本形状是正三角形边框，颜色为黄色。',0,'官方解析','',1,1);
-- a3007 [单选] 叉车进出厂房、仓库大门时，行驶速度不得超过（　）。<br/>A、5km/h<br/>B、15km/h<br/>C、25km/h<br/>D、30km/h  答案：A
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a3007','6080',3,'zgz',7,0,'iiuKSxqOOiyABPC+lRTqKqY9FPaaDi89Kf/Qtbawi2TRKYXE8NfH68NeFqUViebLCH/niGSiO98m19QTEMMOrBP3CueKtQfhCmEN+xhyxi+nWMYuMYOt5XJJk4B1qUdFkHmZ51Zbp6GFSzgQTVudnTyn3xomTRijlBDuQ1iqRJA/gQshE39fVA==','','HnEbgqBKrT8=',2,2,'204','进出厂房、仓库大门及通过窄路、弯道时应低速行驶，不超过5km/h。','安全操作技术','','',0,0.35,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (31,'a3007','进出厂房、仓库大门及通过窄路、弯道时应低速行驶，不超过5km/h。',0,'官方解析','',1,1);
-- a3008 [单选] 叉车叉取货物时，两货叉间距应（　）。<br/>A、尽量靠拢<br/>B、根据货物宽度调整，使货物重心位于两货叉中间<br/>C、随意放置<br/>D、只用一个货叉  答案：B
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a3008','6080',3,'zgz',8,0,'D70ksJyXnBjnvrjfUJAc/vkLH7DAFpGv7eI0m3IkNfJzWwKcflMDt/Zl9cbra6WDO0zr8BvzMXvohM14Pr+ipFmA5+/ntXkFIULK/SBCvZlpliOT77wDHVpIOnP37tltstw2JhU5KXZZMM1Rnplhdpuy75Fw+MVRRldQWhJ4gRhvRZM3iONnAKcChO1Y6TKqj6w8axaxme3ihQT8nND81nr1qqbMIiKiw4sNnvKjWhN/GmxhLYac13D6Pzi0iF71EdLC050l1cI=','','rsOvqPyS53A=',2,1,'203','货叉间距应适当，使货物重量均匀分布在两货叉上。','安全操作技术','','',0,0.32,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (32,'a3008','货叉间距应适当，使货物重量均匀分布在两货叉上。',0,'官方解析','',1,1);
-- a3009 [单选] 叉车在坡道上载货行驶时，应（　）。<br/>A、上坡倒车，下坡前进<br/>B、上坡前进，下坡倒车<br/>C、在坡道上转弯<br/>D、横跨坡道行驶  答案：B
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a3009','6080',3,'zgz',9,0,'cJjhAZNRL3dRmT0DWV/KU/4eCwvsePbYyhsCWFuM91ySAJzwwa3NKyC9JGPZ0+pDzl4Wv0aO1oTso4Z0z6HvnFH3sBqCrjcFrXeFEeDaEQ2U/eIV94jmzGC50SGAyQHtLtio1gv3Q4SDKryW+9jGxTocBQoN5ahT90QhRzV4cEDmxNA6E+evRYOEkNg8kbhWKzDmtFqokrE86CIJ4SiTcIqTI3hy0BPAMPlBJvg6Bl7E37KAwOGINA==','','uxbQ1/fdY4M=',2,3,'203,204','载货上下坡时货物应始终处于坡道上方一侧，以防货物滑落和叉车倾翻。','安全操作技术','','',0,0.29,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (33,'a3009','载货上下坡时货物应始终处于坡道上方一侧，以防货物滑落和叉车倾翻。',0,'官方解析','',1,1);
-- a300a [单选] 如图所示的红色圆形信号灯亮起时，叉车应当（　）。<br/>A、加速通过<br/>B、停车等待<br/>C、鸣笛通过<br/>D、减速通过  答案：B
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a300a','6080',3,'zgz',10,0,'H4l3IMYnr2+Kr72Oeywl0dXIiwebP0CEtuGY1OmwFKO1SfF7YxqPbyEwToBT5s5wPGwSQskMhKBaaHVkr/uY0q1pWNOFjlXw+xUvkUV4wiNc+ZVSe0REWGTsxjsTGnl9G0XHLzfQWjjFfLUxdylq08f5toMiVaNpiFoh2gCZoFtaWvk6VMN6wXjppFETdPpR040R/QiO+7xxDsG9hbv23g==','img02.png','ujSCHkUdf6o=',2,1,'202','红灯表示禁止通行，应停车等待。','安全操作技术','','',0,0.26,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (34,'a300a','红灯表示禁止通行，应停车等待。',0,'官方解析','',1,1);
-- a300b [单选] 如图所示，蓝色圆形的安全标志属于（　）。<br/>A、禁止标志<br/>B、警告标志<br/>C、指令标志<br/>D、提示标志  答案：C
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a300b','6080',3,'zgz',11,0,'rRxJudtzYFCyg3hm6wDdOj+F121o/xoIMDiwzB5IvCoh4464UeiZoP7FYCVxzxO4SELVvimYWh65wURieDiJzwy7QfEWk+WZeEtInSUXoOPQ8RnmbU0O99gfSZJtUbcNFqNVLSghd7GMj/Sr6Ez+9GOR2VscdVL6+wQoZzNUNwkdIEDfVzdK+D5gTJyDvM2g1QkG2e+RZrc=','img01.png','ByoSSzDej/k=',2,2,'202','指令标志的基本形状为圆形，蓝色背景，白色图形符号，表示必须遵守。','安全操作技术','','',0,0.23,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (35,'a300b','指令标志的基本形状为圆形，蓝色背景，白色图形符号，表示必须遵守。',0,'官方解析','',1,1);
-- a300c [多选] 叉车作业时，下列行为禁止的有（　）。<br/>A、超载作业<br/>B、单叉作业<br/>C、货叉下站人<br/>D、起步前鸣笛  答案：ABC
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a300c','6080',3,'zgz',12,0,'8dCMuFNyT4v9E+fIig0tWPCQJTMCpvrlCBFWFA/f+xMnMB5c0WSyiCAjlpK8p8ikAKnM6yZljm0hr5FQercv6R+9RdIJgyinBG3g/Qq5K+vZYE1fm7S3t8PzC/bFXQKD6u/jayxUAnQH/ntMGiu4p1lrrRqfYqjJpzJ870FWh7BiOaKhoLCVMoYnG7Uhf9M1kQ8f+lI2QyU=','','SL7tGcOFvUA=',3,1,'203','超载、单叉作业、货叉下站人都是严禁的行为；起步前鸣笛是正确做法。','安全操作技术','','',0,0.2,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (36,'a300c','超载、单叉作业、货叉下站人都是严禁的行为；起步前鸣笛是正确做法。',0,'官方解析','',1,1);
-- a300d [多选] 叉车停放时，驾驶员应做到（　）。<br/>A、货叉降至地面<br/>B、拉紧驻车制动<br/>C、关闭电源或熄火并取下钥匙<br/>D、停放在坡道上  答案：ABC
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a300d','6080',3,'zgz',13,0,'Og42VgvGYeWZgGsBd7NehsaAz7EYCs4mUNjlqYt2xKN+1NP47vIcyvHvfdMbZjWrDtNQ+XY55I3jqyZDx/KI16WQ6a1MwcMTiLmuP38nMst4vBjSoSoDqN7YyKfQdvubCY5TCm/KdR5Ngp3kD/IseID4riqfBXHsOpFFiH0VKjlLBIqLxHVDwO5jF/+JyqBrsSXcpjmqix148eO2bbsMBD2LFkyTdyQyP6Up0jgAuwc=','','molmMXJLNd4=',3,2,'204','叉车应停在平坦处，不得停在坡道上。','安全操作技术','','',0,0.17,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (37,'a300d','叉车应停在平坦处，不得停在坡道上。',0,'官方解析','',1,1);
-- a4001 [判断] 每班作业前，应检查叉车的制动、转向、喇叭、灯光等是否完好。  答案：正确
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a4001','6080',4,'zgz',1,0,'IYYpSeuV16pgjXEZw72WFrrK/qxU+yF0s7M1tlO+WlqzQ1VvILGt6DmQq13KNJhxgJKVqgONqR8T5iBW0MyIYSOexoXX5edb7AJ3sFAb80GtkFpQcqsbgA==','','m2iwHYpuRPo=',1,1,'205','作业前检查是发现隐患的重要环节。','维护保养与应急处置','','',0,0.14,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (38,'a4001','作业前检查是发现隐患的重要环节。',0,'官方解析','',1,1);
-- a4002 [判断] 给叉车加注燃料时可以不熄火，以节省时间。  答案：错误
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a4002','6080',4,'zgz',2,0,'W239Qf5rlGQtDeasos/tZv/IBNH/PwxUHjWXZNKZpeIoOpxZs4E9/tdG/+8j8XU9lEy07KXMTe2PRY0BeVAjFw==','','5pl02usx+bA=',1,1,'205','加注燃料时必须熄火，严禁烟火。','维护保养与应急处置','','',0,0.11,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (39,'a4002','加注燃料时必须熄火，严禁烟火。',0,'官方解析','',1,1);
-- a4003 [判断] 蓄电池充电时应打开电池盖板，保持通风，严禁烟火。  答案：正确
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a4003','6080',4,'zgz',3,0,'iuCfqV7Ef/bOKAxhOUpCmM58uYBZWp9wF9elsc2dHibLKPXjLL+m+KZFAc33d9kSuLhzjhQXyAyppANtNjgWCv2pJHqH0vhPLKue9dDeCMw=','','aihu+K3gpTU=',1,2,'205','充电时会产生氢气，通风不良遇明火可能爆炸。','维护保养与应急处置','','',0,0.08,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (40,'a4003','充电时会产生氢气，通风不良遇明火可能爆炸。',0,'官方解析','',1,1);
-- a4004 [判断] 叉车发生倾翻时，驾驶员应立即跳车逃生。  答案：错误
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a4004','6080',4,'zgz',4,0,'TIHEVVarv8ozebggK6la1rNSFrclYFs/MDHHBfI0V6deAeVfYhsP3gVuprgKcpQeT4IhcEmLk5xmiDW81SA+wA==','','ry3of/pD0Po=',1,2,'206','跳车容易被倾翻的叉车压伤，应紧握方向盘，身体向倾翻的反方向倾斜。','维护保养与应急处置','','',0,0.05,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (41,'a4004','跳车容易被倾翻的叉车压伤，应紧握方向盘，身体向倾翻的反方向倾斜。',0,'官方解析','',1,1);
-- a4005 [判断] 轮胎气压不足会影响叉车的稳定性和转向性能。  答案：正确
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a4005','6080',4,'zgz',5,0,'3N1cqhUtlhiqtXYygBcex39pOs67BigOpiW0IdYstjBnIQS/BTrDXVQdVsL/BRKIf3MPPgcD0u2vMP47PzzerQ==','','rjPvoAa9tt4=',1,1,'205','轮胎气压应符合规定，左右一致。','维护保养与应急处置','','',0,0.42,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (42,'a4005','轮胎气压应符合规定，左右一致。',0,'官方解析','',1,1);
-- a4006 [单选] 叉车发生侧翻时，驾驶员正确的做法是（　）。<br/>A、跳车<br/>B、紧握方向盘，双脚蹬地，身体向倾翻的反方向倾斜<br/>C、松开方向盘抱头<br/>D、打开车门  答案：B
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a4006','6080',4,'zgz',6,0,'NkQIrVfy9inT538sy16hd4aDfyOkkOKe1+aMR5ZNigVjjT1naBrIx2t3Mp38w0w46VuspWquUI5WE2GwCVgz9HWNfB3yRGDHnu29drSrwYlwQFE83PbnX0QD1+o95O5pQOXJHXvvIUBzXsGFlhr/HefkVmABipk+RXtamSncU+XEdYZXAgkcZe5U+x9YFItwdUS5iRjdjNeDLDKnF+9pLpgjFtMJewq7DZTXAw9xaO/5YqNxvjS1vlNM7yqdSTzWrDP4sSNgvEVWRVVC8+xefg==','','rq+5v4tvhJg=',2,2,'206','留在驾驶室内并护住身体，可以避免被车体压伤。','维护保养与应急处置','','',0,0.39,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (43,'a4006','留在驾驶室内并护住身体，可以避免被车体压伤。',0,'官方解析','',1,1);
-- a4007 [单选] 发现有人触电时，首先应（　）。<br/>A、用手拉开触电者<br/>B、迅速切断电源<br/>C、打电话报告<br/>D、向触电者泼水  答案：B
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a4007','6080',4,'zgz',7,0,'XELZHUGZg5hVRxV9xjSk2Yaw7OQeZdfflb1MzYVR9+cN0aucW8/BEFwoQZLpvHVfE032ou6isuRDx1I2rakR6vy7rzj1pAw/pl2zTJpygyIIkXKgF2H48RAz6ZtcAK+CCD0QPNEd47HAW3RxfL/hgkmpiSIHRF525mGcjOmMftr0M5Pwl3dVcqF56Ap2dci0Io4Nidp+DFKs6rmYWMxg/w==','','1cDsWTQB/D8=',2,1,'206','首先切断电源，或用绝缘物使触电者脱离电源。','维护保养与应急处置','','',0,0.36,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (44,'a4007','首先切断电源，或用绝缘物使触电者脱离电源。',0,'官方解析','',1,1);
-- a4008 [单选] 扑救带电的电气火灾时，不能使用的灭火剂是（　）。<br/>A、干粉<br/>B、二氧化碳<br/>C、水<br/>D、七氟丙烷  答案：C
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a4008','6080',4,'zgz',8,0,'O06m2DhSKBoaTSMxQQU5ICcDlRsM0Por2lzBFIDe7WQQt6KFUYvLS0pC/zF0i7G4Oniy7Mxsyx8qSxjOCCf1QeYIlp5IDGNRtIdTggJKIym2p9qGG/MsLh0GVbMGLf/ouhTkF80JevxhwNTwZxOYYBznuDJEsckqjKc7HytWMsYRmYM2KbzpfUMAwFgnG/EJ','','9m1VI8VmWdI=',2,2,'206','水能导电，不能用于扑救带电的电气火灾。','维护保养与应急处置','','',0,0.33,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (45,'a4008','水能导电，不能用于扑救带电的电气火灾。',0,'官方解析','',1,1);
-- a4009 [单选] 检查叉车液压油油位时，应（　）。<br/>A、将货叉降到最低，门架垂直<br/>B、将货叉升到最高<br/>C、门架前倾到底<br/>D、在行驶中检查  答案：A
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a4009','6080',4,'zgz',9,0,'DH6Fni1un+h+0FIFxJ92Pjj+HXc95J3a3DKvVpmWLcgVqNHeEodAmSnS1Wi5wzE3wqh9sbdzP6XsSFTWLk8039WLQa05ssUFdQntFyhExLOfv1eAL1QIfae6e3914U3kF/NtSRyGqYW/KBsqec1obMA/FCuKS+k4kFA3+U7nCOJdv8n+OMEq+1A8C9zm61ZR+Rb7y3OKH4nqwPB+DDlmVrCaIGiEHmrv+f4jeyBp+gL8xhYwgMFXEg==','','wwfBvO0+nQA=',2,3,'205','货叉降到最低时油缸内的油大部分回到油箱，此时油位最准确。','维护保养与应急处置','','',0,0.3,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (46,'a4009','货叉降到最低时油缸内的油大部分回到油箱，此时油位最准确。',0,'官方解析','',1,1);
-- a400a [单选] 叉车日常维护保养中的“十字作业”是指（　）。<br/>A、清洁、润滑、紧固、调整、防腐<br/>B、清洁、加油、修理、更换、喷漆<br/>C、检查、拆卸、清洗、组装、试车<br/>D、润滑、喷漆、打蜡、抛光、清洗  答案：A
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a400a','6080',4,'zgz',10,0,'MohfoixbLR/7vCjNd/eCLAz2KD/t0erNMbR7TbBu9TAK9mxPDRWAZ36DQ8FUS47KlxQJk/NxBk3brsk+qB02DpXo8Jotb7NLkDmZs+5H/JPxSWdpGJXpzBMfMl+9yCUheoDmQqU9dNrQXZ6JQ5vA50Iblrrhd9dT0hy46jCI6xsvo12w5wQb4v7cn5glNHn2l4mpJtCD5Uxh8sZm/K75/1FMsRk7nyg95wxnZuDEgGnRZbvxQ0gsQOcaMYi43SAOVF/jjZ0PzN5u8apFSQoCtckZapbw+R+m4NqM7iYrrYvSvOT8LXDy6rmRqNzyidaeu7kUmpGagq3NL73GPjNMLGhg+WXvJnPlEuWS+uxIssA=','','RSnS3w+SCK4=',2,2,'205','“十字作业”即清洁、润滑、紧固、调整、防腐。','维护保养与应急处置','','',0,0.27,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (47,'a400a','“十字作业”即清洁、润滑、紧固、调整、防腐。',0,'官方解析','',1,1);
-- a400b [多选] 叉车作业前的安全检查项目包括（　）。<br/>A、制动系统<br/>B、转向系统<br/>C、液压系统有无渗漏<br/>D、轮胎及气压  答案：ABCD
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a400b','6080',4,'zgz',11,0,'YQ0IgISG2xUSe8of5R4i/1IAsVh5ueq2b30Q55yTLDb/w4u908WBpDLM3oPos6uF+yojd5WnLG6r5gmdBLw/i7JmhyQlLbtMMmkpN8OtJap3YWExwGwpw1IUW5WmQLc2mGYHzIyTTFVzC29UKGOSNJ6ZdAKS+chfnJd0t+5T2LLkh9Se3ZGDjMhumqUjCb5NwXO2ZVlvhDLvofxrqeyTfQ==','','MQo+KIZnfUE=',3,1,'205','以上项目均属于作业前的检查内容。','维护保养与应急处置','','',0,0.24,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (48,'a400b','以上项目均属于作业前的检查内容。',0,'官方解析','',1,1);
-- a400c [多选] 发生事故后，现场人员应当（　）。<br/>A、立即报告<br/>B、抢救伤员<br/>C、保护现场<br/>D、清理现场，恢复生产  答案：ABC
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('a400c','6080',4,'zgz',12,0,'Is5Mrj9YzJlr81ijS6SlV9gf7F3+F8YKCDIuZAzAX/C/jl+/vGAnWV+w0lXz0lb9sTeCoqX7SbF4ey7Po8YUV/3fBkF9svYcVYWBVWtB//Md8kXnsIVRCjbbpnmaD4MpgMDmFHvtepWUdxHcmFRWWhBNg2lrie3s15m+NZSmQb6AoOfpsBkku9GWEIErCilVtRWkjKyQb/E=','','oAnQu3SbL34=',3,2,'206','事故发生后应立即报告、抢救伤员、保护现场，不得破坏事故现场。','维护保养与应急处置','','',0,0.21,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (49,'a400c','事故发生后应立即报告、抢救伤员、保护现场，不得破坏事故现场。',0,'官方解析','',1,1);
-- b1001 [判断] 叉车属于场（厂）内专用机动车辆，叉车司机必须取得特种设备作业人员证后方可上岗作业。  答案：正确
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b1001','608031',1,'zgz',1,0,'soZz9K8l8HchZuBjTXffStf9gR0HMiTMMgJ4BtCp0JhxRusBLBu/j0N+szr1e28zHb0fsyMLC+HTn0fBnO0Pr72XOHehEq//+TFNbjBLrLXUkk3ByP1hGKrFE9nTOtDg/31jB6KKQmR33556pALW7PLFtg2pbWZBdWygN8TY6lA=','','TbUj4AcvbFk=',1,1,'201','《中华人民共和国特种设备安全法》规定，特种设备作业人员应当按照国家有关规定取得相应资格，方可从事相关工作。','法律法规与安全管理','','',0,0.05,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (50,'b1001','《中华人民共和国特种设备安全法》规定，特种设备作业人员应当按照国家有关规定取得相应资格，方可从事相关工作。',0,'官方解析','',1,1);
-- b1002 [判断] 持有机动车驾驶证的人员，可以直接驾驶叉车进行场内作业，无需另行取得叉车作业资格。  答案：错误
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b1002','608031',1,'zgz',2,0,'wWl6J6cTvr4C+ICSVeW4m03Jv6mzaVgZIFDsuO9U6YweXoPEHHMjJ3PtjcptADHbJpGJWydE6zHM/CIdxkMg+gYERRbJ9r6gLgru21/zpCyDiNsMV7E5ijXgEsTKPk45iy6BVUzU4HTvOOMF+wyFGqTaedKWuTyS1R6dYWyVUkA=','','e41daZ7ZOcA=',1,1,'201','机动车驾驶证不能代替特种设备作业人员证，驾驶叉车必须取得相应的叉车作业资格。','法律法规与安全管理','','',0,0.42,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (51,'b1002','机动车驾驶证不能代替特种设备作业人员证，驾驶叉车必须取得相应的叉车作业资格。',0,'官方解析','',1,1);
-- b1003 [判断] 特种设备作业人员证每4年复审一次。  答案：正确
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b1003','608031',1,'zgz',3,0,'G7iK29MZmXvD6dI1EZipmviJ1amN86KR2syWIjUJrboLjihjQjMu3fFJLEpwlD2/T11T1u/j5l4=','','UGawS8kTcCE=',1,2,'201','特种设备作业人员证有效期为4年，有效期届满需要继续从事作业的，应当按规定申请复审。','法律法规与安全管理','','',0,0.39,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (52,'b1003','特种设备作业人员证有效期为4年，有效期届满需要继续从事作业的，应当按规定申请复审。',0,'官方解析','',1,1);
-- b1004 [判断] 叉车司机在作业过程中发现事故隐患或者其他不安全因素，应当立即向现场安全管理人员和单位有关负责人报告。  答案：正确
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b1004','608031',1,'zgz',4,0,'gEa7HjVpqzTLimSgu+fGeA4v7vTA8BFlEKuhjyNyYrIr607cs8gZLy5fDc3CwocmSVcJNbfC7bgJXS4jkX1feFYobYPOn6P5I2QGNk3McMp4mS+BqTQ+1z2sNvkPcJPhLfIjwVwbVowuHFznAuuKY7J81XWCq+LJDXWiSC6SoiN8ABSynHdRrcdK2PPGaQIMjAan+6suzVE=','','DUkCuzSFx0c=',1,1,'201,206','作业人员发现事故隐患应立即报告，这是作业人员的法定义务。','法律法规与安全管理','','',0,0.36,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (53,'b1004','作业人员发现事故隐患应立即报告，这是作业人员的法定义务。',0,'官方解析','',1,1);
-- b1005 [判断] 为了赶进度，叉车司机应当服从管理人员的违章指挥，冒险作业。  答案：错误
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b1005','608031',1,'zgz',5,0,'HAVfqDHdj5NPzz4GQq3MBIM3PWd0QN8KFcA4g2hZevlrDSHxlhIYDYCz4XwKvkG5/+mcLVD21L8/XBLUFIEJMtINGKa1gf6ZPN0zNsC8DQofCcPvNYTgZg==','','P4tm03JKCAg=',1,1,'201','作业人员有权拒绝违章指挥和强令冒险作业。','法律法规与安全管理','','',0,0.33,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (54,'b1005','作业人员有权拒绝违章指挥和强令冒险作业。',0,'官方解析','',1,1);
-- b1006 [单选] 叉车作业人员证的有效期为（　）年。<br/>A、2<br/>B、3<br/>C、4<br/>D、6  答案：C
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b1006','608031',1,'zgz',6,0,'Tv23fyCVBcAuduwkjnqIK1KhzOqbVoRBCSLqdDihnxb2nfwvx5LSA2sofOZOw8O5AjRRhFw1jhlW27DQewPz9vj9ri5BrxPw5ajI+UX/LSh0kqpE807+D79KL2KOs/u5','','VLUYO219PVo=',2,2,'201','特种设备作业人员证有效期为4年。','法律法规与安全管理','','',0,0.3,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (55,'b1006','特种设备作业人员证有效期为4年。',0,'官方解析','',1,1);
-- b1007 [单选] 《中华人民共和国特种设备安全法》自（　）起施行。<br/>A、2013年6月1日<br/>B、2014年1月1日<br/>C、2003年6月1日<br/>D、2009年5月1日  答案：B
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b1007','608031',1,'zgz',7,0,'ejoCXIf3HAZINjaqY4tzAOVBvPYEUC+drgj7FPUWQ+7bNz/CECQtoIuw3eXUCdD1A4nmzqT1pGO0WS8cvi54Vii7B64a+Qi6NVt3JMRCCdTF/zPzyl2Upe+rRWfh52quOlWEJYIgS7rxQ3Y/pGPT6+ADP7ohjbKtxxXgmUbWcdp9yQa8+ei6iLtKd/6bgEZPmsyl6HXkBYcAeok9rXEY7Obu8SKYTccVYcLHXMnN8Wk=','','DTUknYC16Gs=',2,3,'201','《特种设备安全法》于2013年6月29日通过，自2014年1月1日起施行。','法律法规与安全管理','','',0,0.27,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (56,'b1007','《特种设备安全法》于2013年6月29日通过，自2014年1月1日起施行。',0,'官方解析','',1,1);
-- b1008 [单选] 叉车司机在作业中发现叉车存在故障时，应当（　）。<br/>A、继续作业，完成任务后再报告<br/>B、立即停止使用并报告<br/>C、自行拆卸修理<br/>D、降低速度继续使用  答案：B
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b1008','608031',1,'zgz',8,0,'vZ/DX3mN3fy0mmBBT8PTTAOCI/knQ+pU32RXF3PsjCOO2sMkyq7HiWzTUs1GMAExEjqOiT2c77wBxUljaMMMd0lMjtt2QmZSSHuAKEfBYH52nCpUP57ek2KbGHlz0SkwW0h3REelrtJ2QhDc0dkpSXxJJWJderu6vOv5Rd4M6x30bqwEgef3GBW00E8TGFJO8Gvgrn33fj1nP/PuCOxbeQTKNe8nf0kCHj46OiOZmEjFKobKiL7UUKpR11zhA95vpx1i7IDMpIUxcA1BPe1pdYvHxUxeETqcbOeQgIDgY/I=','','Znyvvurffd8=',2,1,'201,205','叉车带故障作业极易引发事故，发现故障应立即停止使用并报告，由专业人员修理。','法律法规与安全管理','','',0,0.24,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (57,'b1008','叉车带故障作业极易引发事故，发现故障应立即停止使用并报告，由专业人员修理。',0,'官方解析','',1,1);
-- b1009 [单选] 未取得特种设备作业人员证而擅自驾驶叉车，属于（　）。<br/>A、正常作业<br/>B、违章作业<br/>C、临时作业<br/>D、辅助作业  答案：B
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b1009','608031',1,'zgz',9,0,'VLJ5ooahzTHVenB/+6yKycoZBc92bo5qVtgyZ+9+l2Gk9KyyqLnqbCoMpNncd/HmCx0tVUiHusX+pDEJdug76UtjR/YIzfI26RpdN3hUU3O2ofc0gUh7auD6B/w7Ulk3EAyPmRSeMeTw1bMOq7XjFh6eR39SNFp10c+XhuJ9dXJj5W2Rd5BGYzsrYvpHgJmaIsCglV0d9dteqxevpuNiijg3W8hJykpt','','GklAZh/hG60=',2,1,'201','无证驾驶叉车属于违章作业，使用单位不得安排无证人员作业。','法律法规与安全管理','','',0,0.21,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (58,'b1009','无证驾驶叉车属于违章作业，使用单位不得安排无证人员作业。',0,'官方解析','',1,1);
-- b100a [单选] 特种设备使用单位应当对其使用的特种设备进行（　）。<br/>A、经常性维护保养和定期自行检查<br/>B、只在出故障时维修<br/>C、每五年检查一次<br/>D、不需要检查  答案：A
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b100a','608031',1,'zgz',10,0,'GAv6jI2jVH3/ef+rCojwb3EY3hWCBDwaoNb1QRfUD66cuxTMVkGBHrmCi2Qn9DVeXtw7Ku7MjIHAAhCaYXHflVuEPwPbLsfyCC35PdBUB3zclM6k7nLgV7PqD0iC/lg1uFX67x4qV1Z8wz4zY8heHIhhejTEcir8UGtWdJFzfiX/G1tZE1C2IyllTN51flSyanu6ymMiWh78GNLV08eF44zhuXqvyTC3ZT+w1M2HkURJSit6xVxy319SmDoViwMolXvq+AoKApB0NhFKDzPzh2Mb9zmETGfr','','MXrfz45MXzk=',2,2,'201,205','使用单位应当对特种设备进行经常性维护保养和定期自行检查，并作出记录。','法律法规与安全管理','','',0,0.18,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (59,'b100a','使用单位应当对特种设备进行经常性维护保养和定期自行检查，并作出记录。',0,'官方解析','',1,1);
-- b100b [多选] 叉车司机的安全职责包括（　）。<br/>A、严格执行安全操作规程<br/>B、做好作业前的检查<br/>C、拒绝违章指挥<br/>D、发现隐患及时报告  答案：ABCD
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b100b','608031',1,'zgz',11,0,'rpzZdHNBe5eEmafb3llLGGHb3M82TgDrK7xjFAmFfkF7p60K4BH+TK9lI1Qt+XCBROJSlsS5NXf5VNcDEndJYefolEPgnKPJBiy4SsSUkunQTCWFy+7xRBAxcteFgQuZnXS9AY8TtIM0cra7s/IJi3uOMUGKpi0IOTAgOcMIWSGDD6zwQgg5nZUmwWv6CrSgJueVVD/irJOn8oGd7/bq9A8C/4Y0c2xjsp9wY/8pQ6X/+fAy5cuOgw==','','ziYnHa6QQ9A=',3,2,'201','以上都是叉车司机应当履行的安全职责。','法律法规与安全管理','','',0,0.15,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (60,'b100b','以上都是叉车司机应当履行的安全职责。',0,'官方解析','',1,1);
-- b100c [多选] 下列属于特种设备的有（　）。<br/>A、叉车<br/>B、电梯<br/>C、起重机械<br/>D、家用轿车  答案：ABC
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b100c','608031',1,'zgz',12,0,'Wqjzxp4pJyL1iZk5TYvQpzU97mJdsBjY+UVekNJiSHntdKvHU7VPNQQEj6a9F/ZYOHLOzKYPBQKJFKyjUEhu+WnXDUHRG5nevPBJ4USvMxUo84yoNALLwzxlkuQLim4W0xj/nQ9d32Te1kMY5nPQliNfe1pyByQH','','HpMikoLJ+wU=',3,2,'201','叉车（场（厂）内专用机动车辆）、电梯、起重机械都属于特种设备，家用轿车不属于。','法律法规与安全管理','','',0,0.12,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (61,'b100c','叉车（场（厂）内专用机动车辆）、电梯、起重机械都属于特种设备，家用轿车不属于。',0,'官方解析','',1,1);
-- b2001 [判断] 叉车的载荷中心距，是指货叉上货物重心到货叉垂直段前表面的水平距离。  答案：正确
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b2001','608031',2,'zgz',1,0,'38TwnNL6m9yHk9ZI4RlkXoKABaP8c+f+tfEasIXOiBN0J0SaTAxCleaMS+fErljQzsf2673LlhyEPJlNpBhIj7awPGq+ZSQi5Y5AKpExbqEzDI+wc0F1SIUBo/IXQBjci6+eLr3s2aQ=','','ST4mgXUy+bE=',1,2,'203','载荷中心距是标定额定起重量的重要参数。','叉车基础知识','','',0,0.09,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (62,'b2001','载荷中心距是标定额定起重量的重要参数。',0,'官方解析','',1,1);
-- b2002 [判断] 平衡重式叉车的车尾装有平衡重，用来平衡货物产生的倾翻力矩。  答案：正确
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b2002','608031',2,'zgz',2,0,'z3R2OMlo0I5OQoHr46v2fObOK34zOoXmUAiEE+Fm2WHUrYzYDWpezMPf4FyogHfu+FuStOhP/pHtGRCT98slf+VLHOFyMpIuqICGJ9HM0oYp4NsQbJpH1w==','','ETDT3Yy2K2M=',1,1,'203','平衡重与货物对前轮中心形成相反的力矩，保证叉车纵向稳定。','叉车基础知识','','',0,0.06,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (63,'b2002','平衡重与货物对前轮中心形成相反的力矩，保证叉车纵向稳定。',0,'官方解析','',1,1);
-- b2003 [判断] 叉车的额定起重量与载荷中心距无关，只要不超过额定起重量，货物重心放在货叉什么位置都可以。  答案：错误
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b2003','608031',2,'zgz',3,0,'6vF2g9rzKQQyqoNhn0+4tbomV7y6k24jSiwEuYKHijHoOTUgzSg/JVGvaoL2Cu/WVoilAso4QrkFrmp3DI9syYBEtYo3458UxCWV6FvxWFHAqdSA0Mw+Xg+/7vIqjuHBTIXMd/7/FzbDmGoOQIoVliePNMioPvuCI+VCaqC/ep7Gk8xFDHrSdA==','','yUVvjrXzQGk=',1,2,'203','载荷中心距越大，允许的起重量越小，货物重心超出规定的载荷中心距时必须减载。','叉车基础知识','','',0,0.43,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (64,'b2003','载荷中心距越大，允许的起重量越小，货物重心超出规定的载荷中心距时必须减载。',0,'官方解析','',1,1);
-- b2004 [判断] 平衡重式叉车一般为前轮驱动、后轮转向。  答案：正确
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b2004','608031',2,'zgz',4,0,'BZSSrBzLaHgnA6tdIdxK1nIw/gttg6MW6TAihIF0g1B4w5tgGzHX27GmIVpDh43eqNkpXPdyoa6Got6T26cJ+Q==','','29xWtb/c0h4=',1,2,'','平衡重式叉车前桥为驱动桥，后桥为转向桥。','叉车基础知识','','',0,0.4,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (65,'b2004','平衡重式叉车前桥为驱动桥，后桥为转向桥。',0,'官方解析','',1,1);
-- b2005 [判断] 门架前倾便于叉取和卸放货物，门架后倾可以使货物在行驶中更加稳定。  答案：正确
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b2005','608031',2,'zgz',5,0,'PoX69OCTvrF82ZZFlEqh6tuY/YdJZn3rJiIyrW4NejG96mxUdGkuWgjLrc1ncC1RmJsLSc73a+nRhwXH3MW75GeA7Ed9OG9QFKr4lCjZj37l7H/WTgiJsdUs6MU17vc/TG8jVY9DILI=','','4RTkv2YgJM8=',1,1,'203,204','行驶时门架后倾，使货物重心后移，防止货物滑落。','叉车基础知识','','',0,0.37,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (66,'b2005','行驶时门架后倾，使货物重心后移，防止货物滑落。',0,'官方解析','',1,1);
-- b2006 [单选] 平衡重式叉车一般采用（　）转向。<br/>A、前轮<br/>B、后轮<br/>C、四轮<br/>D、中间轮  答案：B
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b2006','608031',2,'zgz',6,0,'j/fJUctuvmASX6tdVxXQp/5g80zc7/7AYDb8qosNtNt3EV2aQYnAxcouS82OUqmZlCYSl+f6F/zJI4wQKe4MQBTv4tO85Ipbb/NdP+AM16uaTNhGpwFpwIiTHlJdkO9PMcFn3gFHsP+S1b4Nt9M9aA==','','sug5D4lUgdI=',2,1,'204','平衡重式叉车采用后轮转向，转弯时车尾外摆，应注意尾部的安全距离。','叉车基础知识','','',0,0.34,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (67,'b2006','平衡重式叉车采用后轮转向，转弯时车尾外摆，应注意尾部的安全距离。',0,'官方解析','',1,1);
-- b2007 [单选] 叉车门架的起升和倾斜主要依靠（　）系统来驱动。<br/>A、液压<br/>B、气压<br/>C、纯机械<br/>D、电磁  答案：A
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b2007','608031',2,'zgz',7,0,'iPlOs3xNQKvEB5sD5bgPjH/ltxymwmX0h8l99c/Zr9frtnbzYHTs72eQMgNVkIqswJ+EuCqyh5hmrRt3Wwf+ayJPj35uf2HjFZGxvHvclprQIbLPXQdIhfnqxa4o5DS2kCFe1JOHZb3duHXqkUSFcIpJ2UEIS1u/dEk4iZujFYbTi5JDHK9zkA==','','0hpoytWy6zc=',2,1,'','起升油缸和倾斜油缸由液压系统驱动。','叉车基础知识','','',0,0.31,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (68,'b2007','起升油缸和倾斜油缸由液压系统驱动。',0,'官方解析','',1,1);
-- b2008 [单选] 叉车的额定起重量，是指货叉在（　）时允许起升的最大重量。<br/>A、任意载荷中心距<br/>B、规定的载荷中心距<br/>C、最大起升高度<br/>D、门架前倾  答案：B
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b2008','608031',2,'zgz',8,0,'RI9QgJMlb96q6/SmIxOLadowXF+a3g9YK4YGeIXBQcZWIFLLYmGtYk979E0uwhe+3YuMe+e3OV/ijKkvHk8MMFYWEDoU7Lnat4x1FIwhFx61nYSyPhP7//tetBaNQIdMDUm1P7nV5tnalxpPrHlRYYdr3eXmroJhsAcM+C5Aw1/P8NfJokaW435ZG0DZ+hUdJnBQsjdPhrG5Q2sSdp6wXl8RTvm4HvuWVrU2xQwFB1gyD0JhTVF+VQy9M7eOd9pRrdnu3wQwEL8=','','Rbvuv7TuXNg=',2,2,'203','额定起重量是在规定载荷中心距下标定的。','叉车基础知识','','',0,0.28,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (69,'b2008','额定起重量是在规定载荷中心距下标定的。',0,'官方解析','',1,1);
-- b2009 [单选] 蓄电池叉车的动力来源是（　）。<br/>A、柴油机<br/>B、汽油机<br/>C、蓄电池和电动机<br/>D、液化石油气  答案：C
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b2009','608031',2,'zgz',9,0,'dkAY/ChNs/h16CcgW0DkNtdMZtYfRLOEgN9FXxMu532Iod694zvBjDOWgwbgIrt0RERm/k4kPhMiJscK8MyVbw06iZYMCafhea8kTghVTLlk0axZsa9pjECplOmRpUIuve2m9nNnA5JmAeHVgUBm610n4yJIl1t/cOZXQVd7VmquhTPhvmgcZQ==','','qPrE1K4O2ew=',2,1,'','蓄电池叉车由蓄电池供电，电动机驱动。','叉车基础知识','','',0,0.25,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (70,'b2009','蓄电池叉车由蓄电池供电，电动机驱动。',0,'官方解析','',1,1);
-- b200a [单选] 叉车起升机构中，起升链条的作用是（　）。<br/>A、带动货叉架随内门架起升<br/>B、把发动机动力传给车轮<br/>C、控制转向<br/>D、实现制动  答案：A
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b200a','608031',2,'zgz',10,0,'zHXHUh1LzkcQmm0thPrVXI0tXpVh/aR+fX5PH6dpr3vk456N2FP2IuIYPjhvkgHkaUSPG9BiqAqfg0S2joxAGntUblTiPfG6JP/kPevh+kMjJ8wOMYk1uCsxYQM/8z33px6JysvLki4QVcpJ33jbFwVrhZzXS4GNdfKoRK8uPduU9nf+bNjz6yZRwc8THyMGpk5mMDT4mN7FuZnEmKTEoskDiu5tVsgm9lNo9i5LZ3rkmCugATcKcg==','','dVtQMG7L7uw=',2,2,'','起升油缸顶起链轮，链条带动货叉架升降。','叉车基础知识','','',0,0.22,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (71,'b200a','起升油缸顶起链轮，链条带动货叉架升降。',0,'官方解析','',1,1);
-- b200b [多选] 叉车的主要技术参数包括（　）。<br/>A、额定起重量<br/>B、载荷中心距<br/>C、最大起升高度<br/>D、车身颜色  答案：ABC
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b200b','608031',2,'zgz',11,0,'yaBABo63WbNjKBKfHzQI/dwL5uZO54D7Q3GIOg6CKymb0d5vUfDUqS8HWjNswUb8tauFjosnSf8L3RGOr7VPR41lEnQQGuC9KK2EZGYHjRJHlfXRSHpivJiC1tf6QfOHi4NufedA5D+1tLwZ/B9P4wdSgW3/ED9yST1hQb8O5lAn4uQQcfEtwsU/M05HNMJI','','pfUHPLQTJc0=',3,1,'','车身颜色不是技术参数。','叉车基础知识','','',0,0.19,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (72,'b200b','车身颜色不是技术参数。',0,'官方解析','',1,1);
-- b200c [多选] 叉车的液压系统主要由（　）等组成。<br/>A、液压泵<br/>B、多路换向阀<br/>C、油缸<br/>D、油箱和管路  答案：ABCD
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b200c','608031',2,'zgz',12,0,'MspJrkG5pVVszzZ2/SvrxbfXULvq7A4lfMc0O6oXneqZOWn390HvHDiOKtHWlFP81Ewz8XpU37sEMOG8jeQ0jYUzOu4rcPcrXl5+sOPrfl9mjYegYpaENvuZYOmFr8tELFjS+jMde8H2uJMS8MMuz/QmVLHqRb2K23Z/LX2JRri50eRnojJxag==','','HWNfZ+7ZdqE=',3,3,'','液压泵提供压力油，多路阀控制方向，油缸执行动作，油箱和管路储存和输送液压油。','叉车基础知识','','',0,0.16,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (73,'b200c','液压泵提供压力油，多路阀控制方向，油缸执行动作，油箱和管路储存和输送液压油。',0,'官方解析','',1,1);
-- b3001 [判断] 叉车起步前应观察四周，确认无人员和障碍物后，先鸣笛再起步。  答案：正确
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b3001','608031',3,'zgz',1,0,'FXZWLjFiNC6eqiDleT7d8fJcv1Xd4JwtQpYlqFELSP9giyO9hx4zJSwAPau0y9hZHy44Sp8Ym+bmRhZypwLVeI9N5oyt8FVTDS0Px7Sei8lQgr+IifXfDw==','','oeN/ClGNw4U=',1,1,'204','起步前观察、鸣笛是防止碰撞人员的基本要求。','安全操作技术','','',0,0.13,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (74,'b3001','起步前观察、鸣笛是防止碰撞人员的基本要求。',0,'官方解析','',1,1);
-- b3002 [判断] 叉车载货行驶时，货叉应尽量升高，以便驾驶员观察前方道路。  答案：错误
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b3002','608031',3,'zgz',2,0,'eU4rh6yLplt3muJgzE5tY0dyzqR3qxUfxgRVOJdeCnpXdKCC0gOSHKhw7toH8LAcwvS6YD1CJJm4hFukK2iLl9ZSEFOjBfTXZ0ZiEanpFy8NkSqX/ROp2Q==','','fg3oU48MIlU=',1,1,'203,204','载货行驶时货叉离地约300mm，门架后倾；货叉升高会使重心升高，容易倾翻。','安全操作技术','','',0,0.1,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (75,'b3002','载货行驶时货叉离地约300mm，门架后倾；货叉升高会使重心升高，容易倾翻。',0,'官方解析','',1,1);
-- b3003 [判断] 叉车可以用货叉或托盘举升人员进行高处作业。  答案：错误
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b3003','608031',3,'zgz',3,0,'mErR2glAvMzk89ity2ks7KqHDmm+lm1/3tJ4MxqWj1YkRnQAOZCUL/USAr/9QUmERj/D+T6WPTWUDDOlfvLiMQ==','','KgfZdodXkMQ=',1,1,'203','严禁用货叉或托盘举升人员。','安全操作技术','','',0,0.07,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (76,'b3003','严禁用货叉或托盘举升人员。',0,'官方解析','',1,1);
-- b3004 [判断] 叉车下坡时可以空挡滑行，以节省燃油。  答案：错误
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b3004','608031',3,'zgz',4,0,'w6WfZ0LyNv5Aa2xNhm8K+dHJ/Z27QapzgOFdYh8CV3T/7hcM/XsaXcOecVljNJhtt8mVcPHwnvk=','','JPwZqsxCR34=',1,1,'204','空挡滑行无法利用发动机制动，车速难以控制，严禁空挡滑行。','安全操作技术','','',0,0.44,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (77,'b3004','空挡滑行无法利用发动机制动，车速难以控制，严禁空挡滑行。',0,'官方解析','',1,1);
-- b3005 [判断] 货物遮挡驾驶员视线时，应倒车行驶，必要时由专人指挥。  答案：正确
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b3005','608031',3,'zgz',5,0,'JUgSERnh5R4A+WEDdwlKlJkF1SbZddg+DlvoAX0n3e93Erlsr30kWJsrDxLONKQyVUaDuPqLKXf3WTvEqGNo+huXu6VhXlnCuDGrZZ39s/w=','','l35RAD6HPN0=',1,2,'204','视线受阻时应倒车行驶或由专人引导。','安全操作技术','','',0,0.41,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (78,'b3005','视线受阻时应倒车行驶或由专人引导。',0,'官方解析','',1,1);
-- b3006 [判断] 如图所示的黄色三角形标志是警告标志，提醒人们注意周围环境，避免可能发生的危险。  答案：正确
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b3006','608031',3,'zgz',6,0,'/V/qXqwCOTN+w7C/SZ3XEK045sxvaeG9OkyYftol/c3UEaaB869WbN5uEmuYMie/usFrKtOTW0RPI+bAUFxX4GhNv1qUFAlk1dbNfedWSQDyingGqVseAqIQo6U4QL0Py2Is80sbfnX3KN7NZ+5+GT07PRIFBKFj','img03.png','JUptJmNA37A=',1,2,'202','警告标志的基本形状是正三角形边框，颜色为黄色。','安全操作技术','','',0,0.38,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (79,'b3006','警告标志的基本形状是正三角形边框，颜色为黄色。',0,'官方解析','',1,1);
-- b3007 [单选] 叉车进出厂房、仓库大门时，行驶速度不得超过（　）。<br/>A、5km/h<br/>B、15km/h<br/>C、25km/h<br/>D、30km/h  答案：A
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b3007','608031',3,'zgz',7,0,'N3pHkmD79m+8FSQNkPG/P8SnxiAq6BkPSOumzF71KBlkG4tp2qh6LvrjrxExyjCBd4cfBBu2qYngYgFAVFNChtzVzLtkqQr+mMyto7OzRNDcOQBlPOyxnfltUaK8NZffjL1I2/pnogCSw0Z9d/5tZ6Jg96NTJaTXwaa7+JYmmhTxx1IFnUuZ8Q==','','xTAwg9wGwJk=',2,2,'204','进出厂房、仓库大门及通过窄路、弯道时应低速行驶，不超过5km/h。','安全操作技术','','',0,0.35,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (80,'b3007','进出厂房、仓库大门及通过窄路、弯道时应低速行驶，不超过5km/h。',0,'官方解析','',1,1);
-- b3008 [单选] 叉车叉取货物时，两货叉间距应（　）。<br/>A、尽量靠拢<br/>B、根据货物宽度调整，使货物重心位于两货叉中间<br/>C、随意放置<br/>D、只用一个货叉  答案：B
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b3008','608031',3,'zgz',8,0,'gj4sQ7X7XTpv2bylC4ScE5K0RKbIeAf9H0iYxvfxgFmDs9FJQdlmLEqyN4RrEdfgltT51y7MR4vEyNTRHglH6ar486GYqHJ5i+CsjwU08syRue/Cba6vLdqVzAmlA/iEO5+QMPdHMMgUdWRA6FCKKQB6GTRx91fSK+C//kJTvK/c3wQb3n/5PjmkrTwTgFqIrDaWksga4JJnbXSpVrNE22wHGakeRhfFgyyRMOzsnXoupEP6olXYnwgd6yeSpy33I0Dm3w+W/io=','','xDdSSRX2PGE=',2,1,'203','货叉间距应适当，使货物重量均匀分布在两货叉上。','安全操作技术','','',0,0.32,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (81,'b3008','货叉间距应适当，使货物重量均匀分布在两货叉上。',0,'官方解析','',1,1);
-- b3009 [单选] 叉车在坡道上载货行驶时，应（　）。<br/>A、上坡倒车，下坡前进<br/>B、上坡前进，下坡倒车<br/>C、在坡道上转弯<br/>D、横跨坡道行驶  答案：B
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b3009','608031',3,'zgz',9,0,'6k+bqP5nu8BHhhkr/0zHNloofMURgSG0ok8GgyIaufRjtGMuNN+7kPkygOh2z7+vNLH7vIgkXhSrwhKZMLR9PY5wt92KK49B2175ZySP1iuBcvDRymMZoL+4fVhbvksj9AJtSuQiph0foOOe4RT4t6HUHh8781N3f/l2Wd+3VW/nrVLb8IQDnL+iyi9Tz6FQ3NNvuawI9noFRutIwBfpBJ9LYgLvVBn7n6Pi72OoGIDvEV8sThMk9Q==','','0Bh3/Dc2Jpw=',2,3,'203,204','载货上下坡时货物应始终处于坡道上方一侧，以防货物滑落和叉车倾翻。','安全操作技术','','',0,0.29,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (82,'b3009','载货上下坡时货物应始终处于坡道上方一侧，以防货物滑落和叉车倾翻。',0,'官方解析','',1,1);
-- b300a [单选] 如图所示的红色圆形信号灯亮起时，叉车应当（　）。<br/>A、加速通过<br/>B、停车等待<br/>C、鸣笛通过<br/>D、减速通过  答案：B
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b300a','608031',3,'zgz',10,0,'SUlCYwaxEHTott5jBVcYjVVyoVGuMaWMjvqdAGVqFKdAf3mLt95VQU4cG5ANSPnSErvZs48mPEhjBfo7SQmZ31UhOw6JWFYy0B500s2MsI7btxQI5jKVM3u5R0NTd0AOTEGIaW7Qpcw1HOCZPn/IG0bAa8+r+dqU+S/OHUfINmsN0Dp7i4llz3DNEWmqMcKwUONDjDoeBoOncBSuX0BT+g==','img02.png','C1ROkv+0rxg=',2,1,'202','红灯表示禁止通行，应停车等待。','安全操作技术','','',0,0.26,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (83,'b300a','红灯表示禁止通行，应停车等待。',0,'官方解析','',1,1);
-- b300b [单选] 如图所示，蓝色圆形的安全标志属于（　）。<br/>A、禁止标志<br/>B、警告标志<br/>C、指令标志<br/>D、提示标志  答案：C
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b300b','608031',3,'zgz',11,0,'QpPhlAUE2/SrI1RDYjWhgzEJTcUx8gyNAGPTBqmgAUp2K+NOJyY3qwpcCdRwBWe004kuiPglLOlmT0NhEXYCVTabQNLI6pcrq+ugznTiubIOQ5QM59/+xJuH4mIXVxYahR0nZh48xhpJ7QvGyPjrgYvUMfOprcU83WqA+8K3XGeavVz9E93vSkxkmzJOuIg6ea7uv5lLErQ=','img01.png','VSVrbL3hvZ8=',2,2,'202','指令标志的基本形状为圆形，蓝色背景，白色图形符号，表示必须遵守。','安全操作技术','','',0,0.23,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (84,'b300b','指令标志的基本形状为圆形，蓝色背景，白色图形符号，表示必须遵守。',0,'官方解析','',1,1);
-- b300c [多选] 叉车作业时，下列行为禁止的有（　）。<br/>A、超载作业<br/>B、单叉作业<br/>C、货叉下站人<br/>D、起步前鸣笛  答案：ABC
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b300c','608031',3,'zgz',12,0,'Zlp58EGb/3XydElgBOUWFvaaasAclBSOcWQgn6vSOQXTx6GdmFbrcsy4pftSAL9BCZvw4dtC39z55TQ7NVb3Yqt9bK46X9FnY+BSN3lIoBfSzpbdFt8axP5d2oYOUwzHsM1ruKnCdH3SG+BHWrhZApBH0pdH2dc8bmJKhVsc/OqKOTo1zkxEcL3p6c+7BIPRd7CrL8D1Ii8=','','aJ9l5BpNfxw=',3,1,'203','超载、单叉作业、货叉下站人都是严禁的行为；起步前鸣笛是正确做法。','安全操作技术','','',0,0.2,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (85,'b300c','超载、单叉作业、货叉下站人都是严禁的行为；起步前鸣笛是正确做法。',0,'官方解析','',1,1);
-- b300d [多选] 叉车停放时，驾驶员应做到（　）。<br/>A、货叉降至地面<br/>B、拉紧驻车制动<br/>C、关闭电源或熄火并取下钥匙<br/>D、停放在坡道上  答案：ABC
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b300d','608031',3,'zgz',13,0,'3pF/2M0EjanZcQ2XvFrtpaXjsAdI2NS9me+kpUp6+MdK6IvhBMFjTrFy78Cu8GL3EygDeA+u0DYpG4bapRMheHHhxR9RTBQz5dA81GOfzDzzAQ7uDb2ZW9nWpRbfGfRbQNary3a6Zqrz1CyZTXsVlt5ROWqqyWHXaSl7Hbt7yb4svSN3wVMc16NV/l2O//im3kLxDU1W5VsMpS/qpyQMgxHXn1FOT2rYIyr0stH7LLg=','','uZjn4fs8pf8=',3,2,'204','叉车应停在平坦处，不得停在坡道上。','安全操作技术','','',0,0.17,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (86,'b300d','叉车应停在平坦处，不得停在坡道上。',0,'官方解析','',1,1);
-- b4001 [判断] 每班作业前，应检查叉车的制动、转向、喇叭、灯光等是否完好。  答案：正确
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b4001','608031',4,'zgz',1,0,'8y9WUjcgM51E2rDdFLbBFGfoU76EDmXRXoQAGaRxCYPYMDDvel2Z3wg7K0StpeHlpMPJZY7X1HIkCAaExuFuaaGqeLIWTZXTQ7lzNgvcjhgg0LhFKzNe/A==','','8DD/nfo5tto=',1,1,'205','作业前检查是发现隐患的重要环节。','维护保养与应急处置','','',0,0.14,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (87,'b4001','作业前检查是发现隐患的重要环节。',0,'官方解析','',1,1);
-- b4002 [判断] 给叉车加注燃料时可以不熄火，以节省时间。  答案：错误
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b4002','608031',4,'zgz',2,0,'VI+VEpidrTkbtkL2uELuOuveLgHnstsFe+2L2yQpmnit1UJ1PQG7IbkIAuXL41/TxRs6CenpK9UhQ6wEfaxVMg==','','M+jYAS39POE=',1,1,'205','加注燃料时必须熄火，严禁烟火。','维护保养与应急处置','','',0,0.11,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (88,'b4002','加注燃料时必须熄火，严禁烟火。',0,'官方解析','',1,1);
-- b4003 [判断] 蓄电池充电时应打开电池盖板，保持通风，严禁烟火。  答案：正确
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b4003','608031',4,'zgz',3,0,'89cBxuZ9sh1IZEyHk7z+Br/BF/DABYj829JLhuc7olGASZP8gUb4lWSSr5RYRryQN0jM6Vmw5TVjPa3eNAFoDWf8AwHQmWb2y9v8sdZOL6w=','','3+Bd8opToVI=',1,2,'205','充电时会产生氢气，通风不良遇明火可能爆炸。','维护保养与应急处置','','',0,0.08,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (89,'b4003','充电时会产生氢气，通风不良遇明火可能爆炸。',0,'官方解析','',1,1);
-- b4004 [判断] 叉车发生倾翻时，驾驶员应立即跳车逃生。  答案：错误
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b4004','608031',4,'zgz',4,0,'K8/j8PfcRC65PYupQC/Dj1LUJgS5Mul/M9WJFBhZecEk6UcNyTTk/6y7aCUOg9v7czJFPUumacF2HKYTidML/g==','','WqyFNZ3hOII=',1,2,'206','跳车容易被倾翻的叉车压伤，应紧握方向盘，身体向倾翻的反方向倾斜。','维护保养与应急处置','','',0,0.05,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (90,'b4004','跳车容易被倾翻的叉车压伤，应紧握方向盘，身体向倾翻的反方向倾斜。',0,'官方解析','',1,1);
-- b4005 [判断] 轮胎气压不足会影响叉车的稳定性和转向性能。  答案：正确
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b4005','608031',4,'zgz',5,0,'JxIdhvsomnAcoGHncpH5Z96+zdjSPQppC2uumDO/ih6oEytNSN6kXC/S6Pbrskyl13ExjHMsZaBqbivIW3R/Hg==','','ztB9eso2fiI=',1,1,'205','轮胎气压应符合规定，左右一致。','维护保养与应急处置','','',0,0.42,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (91,'b4005','轮胎气压应符合规定，左右一致。',0,'官方解析','',1,1);
-- b4006 [单选] 叉车发生侧翻时，驾驶员正确的做法是（　）。<br/>A、跳车<br/>B、紧握方向盘，双脚蹬地，身体向倾翻的反方向倾斜<br/>C、松开方向盘抱头<br/>D、打开车门  答案：B
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b4006','608031',4,'zgz',6,0,'D3lxYG7zkxAMM9dmKRLmMbjHxqDvjYWVRFbA8pNyG69sb3DMnA4Pzt7AzIklHVkgqKVJ5Bo0turdoVd//+McWCbkRft93ayMpa786q3/9tv9o90G9EXtQlAYoDQb8gOYYpVDFo70hAa4lXBWEpS3P13oKQxtlxNuZ8CMfsguCjStZkZc86q8gaNcElIwuJ41x/A31+UzVfpxkS8fQA2CqZeBl2IW0nukMIAy1rN09peJyBqBy3A0HtX+gTM+XGoGUL3MTvnc4vO/pOpscDfddA==','','R54lmPYtung=',2,2,'206','留在驾驶室内并护住身体，可以避免被车体压伤。','维护保养与应急处置','','',0,0.39,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (92,'b4006','留在驾驶室内并护住身体，可以避免被车体压伤。',0,'官方解析','',1,1);
-- b4007 [单选] 发现有人触电时，首先应（　）。<br/>A、用手拉开触电者<br/>B、迅速切断电源<br/>C、打电话报告<br/>D、向触电者泼水  答案：B
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b4007','608031',4,'zgz',7,0,'gfJQV+ZErSbNGLWp4+P4oivU8Cu0hbRwqAm/I/5zd2oxq7/vEXk1vRZ7JKqXAmpwaCGARZBYKGrZUfYTKkc0W6OyzrSmapNHWCVIbUTvHfgT1xka4aCea0O2R2HuDpsOIbAhhoCrI/vPVMAqAmMG56hmMpKNA2rVNBMZEPQ3HM12/8C0YswAbol1QH3Vc3mYGNjZwG/txcfWynNruONcBA==','','78BiSA49oIs=',2,1,'206','首先切断电源，或用绝缘物使触电者脱离电源。','维护保养与应急处置','','',0,0.36,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (93,'b4007','首先切断电源，或用绝缘物使触电者脱离电源。',0,'官方解析','',1,1);
-- b4008 [单选] 扑救带电的电气火灾时，不能使用的灭火剂是（　）。<br/>A、干粉<br/>B、二氧化碳<br/>C、水<br/>D、七氟丙烷  答案：C
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b4008','608031',4,'zgz',8,0,'tPjLqELJ+qf6uwkfgW8mNwa4bLTkeWqYyzoYviVE9kCAVHXCfFzirE30Z3rWJIW/G7c2SYWhteYbKqp7v9yFBb1lI3MKP3lSrXv4n9uATh08kgQCVIJNcPdpSPBSKeAv28yh5yYRSRdFzH2w8FTquf1l+FOURcPmrdQvONcWtkCTdH1fFDXhltK3gVXN2hY8','','/cSL4lDBRYc=',2,2,'206','水能导电，不能用于扑救带电的电气火灾。','维护保养与应急处置','','',0,0.33,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (94,'b4008','水能导电，不能用于扑救带电的电气火灾。',0,'官方解析','',1,1);
-- b4009 [单选] 检查叉车液压油油位时，应（　）。<br/>A、将货叉降到最低，门架垂直<br/>B、将货叉升到最高<br/>C、门架前倾到底<br/>D、在行驶中检查  答案：A
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b4009','608031',4,'zgz',9,0,'JXIeavNx322EyEJ64lOF2A9fTw9II25T47KIwFKb0NYyNCoACs3IieME3PFZYf5X4BGE2lwpykaK3BbM1MLe7KJ7PGGnLmGRfmgwYIuO9zGzfNi420CUI1SAK9wXBCnL7lVQW+a+AB3HDOC6VNbY1ceHyuo7iY1PGAk36i3MgbEdH90IdNzIoafa+4LFLD3yzUbIQqCRhzpL0aD5y8U27rsM3vnfY2yGV2LeeVEXcIYRxNg3Bmp42Q==','','CXs5txO+7XQ=',2,3,'205','货叉降到最低时油缸内的油大部分回到油箱，此时油位最准确。','维护保养与应急处置','','',0,0.3,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (95,'b4009','货叉降到最低时油缸内的油大部分回到油箱，此时油位最准确。',0,'官方解析','',1,1);
-- b400a [单选] 叉车日常维护保养中的“十字作业”是指（　）。<br/>A、清洁、润滑、紧固、调整、防腐<br/>B、清洁、加油、修理、更换、喷漆<br/>C、检查、拆卸、清洗、组装、试车<br/>D、润滑、喷漆、打蜡、抛光、清洗  答案：A
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b400a','608031',4,'zgz',10,0,'uXPZUvjue79PMmpRu5lyLTDpB7VbGVhhEHDa2L72MuhKedIlEfv71EpBw9wMOe6s28vVXWtuM91D4ep0J982lp87huQifKggPsXlg8o5LPxBl/8j2LUA75fIh71QUE/6tp5hT8MK15QmB1MOgKS4dn6ym8/CHu1/eECCGOieyEZZKLdqV2XP4iKnDNGmk4zo6JTXW9lIOIC+FjfmFtMnuyiuVDBIbaTmd8IdttuyNuDhi9tL8eZenSCl8/QebiwZr6mcHg5iDyeKLq3rBMoIVOedxciIeXFyGP2YWdkuNyulOy1r9yNnSxHjPBBpMY+xzB/MHx4PoGhtE+ST+JiIHb1oFzUnvadISLnoClfbyaY=','','y+pTMQoxQME=',2,2,'205','“十字作业”即清洁、润滑、紧固、调整、防腐。','维护保养与应急处置','','',0,0.27,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (96,'b400a','“十字作业”即清洁、润滑、紧固、调整、防腐。',0,'官方解析','',1,1);
-- b400b [多选] 叉车作业前的安全检查项目包括（　）。<br/>A、制动系统<br/>B、转向系统<br/>C、液压系统有无渗漏<br/>D、轮胎及气压  答案：ABCD
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b400b','608031',4,'zgz',11,0,'qB/meY59D/Czh5v8ARNgrB3ZqCx+oJ20D3joIyih1+VdHcsWw/8WKZcwZD/eBFy2x04CKRN5lB7h5DV8Ao6XmUpJRXYHJ1M9JhCiV30Wv04H1DOFtrCYEGkbOY+xpoub2hhay7/IMq/u+fDu5zamgpyVWnyI9VKTjkpVHJnmoVmruDpBmysOnY1EAsG2V6HpCN/JT9nZ6MaWVGHF7UYEDA==','','0sA+2XJjtM0=',3,1,'205','以上项目均属于作业前的检查内容。','维护保养与应急处置','','',0,0.24,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (97,'b400b','以上项目均属于作业前的检查内容。',0,'官方解析','',1,1);
-- b400c [多选] 发生事故后，现场人员应当（　）。<br/>A、立即报告<br/>B、抢救伤员<br/>C、保护现场<br/>D、清理现场，恢复生产  答案：ABC
INSERT INTO app_exam_base (BaseID,TikuID,SortID,DriveType,Taxi,PCA,tm,tp,da,tx,EasyRank,SpecialID,fx,know,tpb,tags,themeId,ErrRate,chain) VALUES ('b400c','608031',4,'zgz',12,0,'pWhQ7GGR3rnwNGBXqIOobsWFPhqAu+zJs/qe0BPtzPH0WnZ+sSkswi41N0hume4BsPlP4yPNqPsqslzPWiVbojSYAWkBrp6ypU1tMzq0dvPqW/ghyBxZC9dSwbzH6JNZS3OEZO2wmRcLXb0yBOV8zwrmv0EMHA/TyQ/ywDydBjaFq68msjFmWFQ/3sG3RT07Yq9itYewJ44=','','XYtVv7B3Muc=',3,2,'206','事故发生后应立即报告、抢救伤员、保护现场，不得破坏事故现场。','维护保养与应急处置','','',0,0.21,1);
INSERT INTO app_exam_fx (id,baseId,content,userSQH,userNick,userPhoto,taxi,type) VALUES (98,'b400c','事故发生后应立即报告、抢救伤员、保护现场，不得破坏事故现场。',0,'官方解析','',1,1);
INSERT INTO app_pca (id,PCA,DiquName,PinYin,PY,URL,Names,PCAs,Layer,ABC) VALUES (1,11,'北京','beijing','bj','beijing','北京','11',1,'B');
INSERT INTO app_pca (id,PCA,DiquName,PinYin,PY,URL,Names,PCAs,Layer,ABC) VALUES (2,12,'天津','tianjin','tj','tianjin','天津','12',1,'T');
INSERT INTO app_pca (id,PCA,DiquName,PinYin,PY,URL,Names,PCAs,Layer,ABC) VALUES (3,31,'上海','shanghai','sh','shanghai','上海','31',1,'S');
INSERT INTO app_pca (id,PCA,DiquName,PinYin,PY,URL,Names,PCAs,Layer,ABC) VALUES (4,50,'重庆','chongqing','cq','chongqing','重庆','50',1,'C');
INSERT INTO app_pca (id,PCA,DiquName,PinYin,PY,URL,Names,PCAs,Layer,ABC) VALUES (5,32,'江苏','jiangsu','js','jiangsu','江苏','32',1,'J');
INSERT INTO app_pca (id,PCA,DiquName,PinYin,PY,URL,Names,PCAs,Layer,ABC) VALUES (6,33,'浙江','zhejiang','zj','zhejiang','浙江','33',1,'Z');
INSERT INTO app_pca (id,PCA,DiquName,PinYin,PY,URL,Names,PCAs,Layer,ABC) VALUES (7,37,'山东','shandong','sd','shandong','山东','37',1,'S');
INSERT INTO app_pca (id,PCA,DiquName,PinYin,PY,URL,Names,PCAs,Layer,ABC) VALUES (8,42,'湖北','hubei','hb','hubei','湖北','42',1,'H');
INSERT INTO app_pca (id,PCA,DiquName,PinYin,PY,URL,Names,PCAs,Layer,ABC) VALUES (9,43,'湖南','hunan','hn','hunan','湖南','43',1,'H');
INSERT INTO app_pca (id,PCA,DiquName,PinYin,PY,URL,Names,PCAs,Layer,ABC) VALUES (10,44,'广东','guangdong','gd','guangdong','广东','44',1,'G');
INSERT INTO app_pca (id,PCA,DiquName,PinYin,PY,URL,Names,PCAs,Layer,ABC) VALUES (11,51,'四川','sichuan','sc','sichuan','四川','51',1,'S');
INSERT INTO app_pca (id,PCA,DiquName,PinYin,PY,URL,Names,PCAs,Layer,ABC) VALUES (12,52,'贵州','guizhou','gz','guizhou','贵州','52',1,'G');
INSERT INTO app_pca (id,PCA,DiquName,PinYin,PY,URL,Names,PCAs,Layer,ABC) VALUES (13,53,'云南','yunnan','yn','yunnan','云南','53',1,'Y');
INSERT INTO app_pca (id,PCA,DiquName,PinYin,PY,URL,Names,PCAs,Layer,ABC) VALUES (14,61,'陕西','shaanxi','sx','shaanxi','陕西','61',1,'S');
INSERT INTO app_pca (id,PCA,DiquName,PinYin,PY,URL,Names,PCAs,Layer,ABC) VALUES (15,1101,'东城','dongcheng','dc','bj-dongcheng','北京,东城','11,1101',2,'D');
INSERT INTO app_pca (id,PCA,DiquName,PinYin,PY,URL,Names,PCAs,Layer,ABC) VALUES (16,3101,'黄浦','huangpu','hp','sh-huangpu','上海,黄浦','31,3101',2,'H');
INSERT INTO app_pca (id,PCA,DiquName,PinYin,PY,URL,Names,PCAs,Layer,ABC) VALUES (17,3201,'南京','nanjing','nj','nanjing','江苏,南京','32,3201',2,'N');
INSERT INTO app_pca (id,PCA,DiquName,PinYin,PY,URL,Names,PCAs,Layer,ABC) VALUES (18,3205,'苏州','suzhou','sz','suzhou','江苏,苏州','32,3205',2,'S');
INSERT INTO app_pca (id,PCA,DiquName,PinYin,PY,URL,Names,PCAs,Layer,ABC) VALUES (19,3301,'杭州','hangzhou','hz','hangzhou','浙江,杭州','33,3301',2,'H');
INSERT INTO app_pca (id,PCA,DiquName,PinYin,PY,URL,Names,PCAs,Layer,ABC) VALUES (20,3302,'宁波','ningbo','nb','ningbo','浙江,宁波','33,3302',2,'N');
INSERT INTO app_pca (id,PCA,DiquName,PinYin,PY,URL,Names,PCAs,Layer,ABC) VALUES (21,3701,'济南','jinan','jn','jinan','山东,济南','37,3701',2,'J');
INSERT INTO app_pca (id,PCA,DiquName,PinYin,PY,URL,Names,PCAs,Layer,ABC) VALUES (22,3702,'青岛','qingdao','qd','qingdao','山东,青岛','37,3702',2,'Q');
INSERT INTO app_pca (id,PCA,DiquName,PinYin,PY,URL,Names,PCAs,Layer,ABC) VALUES (23,4201,'武汉','wuhan','wh','wuhan','湖北,武汉','42,4201',2,'W');
INSERT INTO app_pca (id,PCA,DiquName,PinYin,PY,URL,Names,PCAs,Layer,ABC) VALUES (24,4301,'长沙','changsha','cs','changsha','湖南,长沙','43,4301',2,'C');
INSERT INTO app_pca (id,PCA,DiquName,PinYin,PY,URL,Names,PCAs,Layer,ABC) VALUES (25,4401,'广州','guangzhou','gz','guangzhou','广东,广州','44,4401',2,'G');
INSERT INTO app_pca (id,PCA,DiquName,PinYin,PY,URL,Names,PCAs,Layer,ABC) VALUES (26,4403,'深圳','shenzhen','sz','shenzhen','广东,深圳','44,4403',2,'S');
INSERT INTO app_pca (id,PCA,DiquName,PinYin,PY,URL,Names,PCAs,Layer,ABC) VALUES (27,5101,'成都','chengdu','cd','chengdu','四川,成都','51,5101',2,'C');
INSERT INTO app_pca (id,PCA,DiquName,PinYin,PY,URL,Names,PCAs,Layer,ABC) VALUES (28,5201,'贵阳','guiyang','gy','guiyang','贵州,贵阳','52,5201',2,'G');
INSERT INTO app_pca (id,PCA,DiquName,PinYin,PY,URL,Names,PCAs,Layer,ABC) VALUES (29,5301,'昆明','kunming','km','kunming','云南,昆明','53,5301',2,'K');
INSERT INTO app_pca (id,PCA,DiquName,PinYin,PY,URL,Names,PCAs,Layer,ABC) VALUES (30,6101,'西安','xian','xa','xian','陕西,西安','61,6101',2,'X');
INSERT INTO app_kv (strKey,strVal,udt) VALUES ('TKDBV','20240101','2024-01-01 00:00:00');
